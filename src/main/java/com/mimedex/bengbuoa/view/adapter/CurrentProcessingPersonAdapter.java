/*
 * Shows the current handlers of an approval as a list of rows, each with an avatar and a name. A
 * single delegate accepts every UserInfo, loads its avatar into ivAvatar as a circular image
 * through ImageUtil and sets tvUserName from the name field; no click handling is attached here.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 当前处理人
 */
public class CurrentProcessingPersonAdapter extends RvMuiltItemAdapter<UserInfo> {
    public CurrentProcessingPersonAdapter(Context context, List<UserInfo> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<UserInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_approval_people;
            }

            @Override
            public boolean isForViewType(UserInfo item, int position) {
                // Always true, so every user uses the item_list_approval_people layout.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, UserInfo item, int position) {
                ImageView ivAvatar = holder.getView(R.id.ivAvatar);
                TextView tvUserName = holder.getView(R.id.tvUserName);

                ImageUtil.loadCircleImage(mContext, ivAvatar, item.getAvatar());
                tvUserName.setText(item.name);
            }
        });

    }
}
