/*
 * Renders UserInfo rows as a circular avatar and display name, and forwards row taps to a
 * ClickListener. setData replaces the backing list and notifies both this adapter and, once
 * setAdapter has been called, the header wrapper that the RecyclerView actually observes.
 */
package com.mimedex.bengbuoa.view.organ;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.galvelix.model.GroupVo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

public class FrequentContactsAdapter extends CommonAdapter<UserInfo> {

    private HeaderAndFooterWrapper<GroupVo> headerFootViewAdapter;
    private ClickListener clickListener;

    public void setData(List<UserInfo> serverDatas) {
        // The caller's list becomes the backing list itself; it is not copied.
        this.mDatas = serverDatas;
        notifyDataSetChanged();
        if (headerFootViewAdapter != null) {
            headerFootViewAdapter.notifyDataSetChanged();
        }
    }

    public FrequentContactsAdapter(Context context, int layoutId, List<UserInfo> datas) {
        super(context, layoutId, datas);

    }


    @Override
    protected void convert(ViewHolder holder, UserInfo userInfo, int position) {
        ImageView imageViewHeader = holder.getView(R.id.imageViewHeader);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        // A null entry gets nothing set on the row and no listener attached.
        if (userInfo == null) {
            return;
        }
        ImageUtil.loadCircleImage(mContext, imageViewHeader, userInfo.getAvatar());
        tvUserName.setText(userInfo.getDisplayName());
        // The listener is replaced on every bind so it captures the current row's userInfo; a tap
        // before setClickListener does nothing.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(userInfo);
                }
            }
        });
    }

    public void setAdapter(HeaderAndFooterWrapper<GroupVo> mHeaderAndFooterWrapper) {
        headerFootViewAdapter = mHeaderAndFooterWrapper;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
