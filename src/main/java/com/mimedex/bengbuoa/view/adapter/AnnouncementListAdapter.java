/*
 * Binds announcements to list rows through a single delegate that accepts every item. Each row
 * shows an optional picture, the title, the like count and the read count, with a divider below
 * every row except the last. Tapping the like count passes the item and its current selected state
 * to the OnZanClickListener set by the caller. Tapping the row opens the detail page in
 * WebViewActivity. The adapter never changes counts or selection itself.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.AnnouncementInfo;
import com.mimedex.bengbuoa.util.FileUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.view.WebViewActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//公司公告列表
public class AnnouncementListAdapter extends RvMuiltItemAdapter<AnnouncementInfo> {
    public AnnouncementListAdapter(Context context, List<AnnouncementInfo> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<AnnouncementInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_announcement_list;
            }

            @Override
            public boolean isForViewType(AnnouncementInfo item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, AnnouncementInfo item, int position) {
                ImageView ivPic = holder.getView(R.id.iv_pic);
                // Rows without a main photo hide the image. The other branch must set VISIBLE
                // again because a recycled holder may still be GONE from an earlier row.
                if (TextUtils.isEmpty(item.getMainPhoto())) {
                    ivPic.setVisibility(View.GONE);
                } else {
                    ivPic.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(mContext, ivPic, item.getMainPhoto());
                }
                holder.setText(R.id.tv_title, item.title);
                TextView tvZan = holder.getView(R.id.tv_zan);
                tvZan.setText(String.format("%s", item.likeCount));
                // compliment == 1 marks the like as already given, and this selected state is
                // exactly what onZanClick receives.
                tvZan.setSelected(item.compliment == 1);
                tvZan.setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View view) {
                        // The listener is read at tap time, so it can be set at any point before
                        // rows are tapped.
                        if (mOnZanClickListener != null) {
                            mOnZanClickListener.onZanClick(item, tvZan.isSelected());
                        }
                    }
                });
                holder.setText(R.id.tv_pageviews, String.format("%s", item.readCount));
                // With 5 items, positions 0 to 3 show the divider and position 4 hides it.
                holder.setVisible(R.id.line_bottom, position < getItemCount() - 1);
                holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View view) {
                        // The path template, the item oid, the type "1" and the current user's oid
                        // go to FileUtil.getWebViewUrl, and the result opens under a fixed title.
                        WebViewActivity.start(mContext, "公告详情", FileUtil.getWebViewUrl("app/detail?oid=%s&type=%s&userOid=%s", item.oid, "1", App.getInstance().getUserOid()));
                    }
                });
            }
        });
    }

    OnZanClickListener mOnZanClickListener;

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        mOnZanClickListener = onZanClickListener;
    }

    public interface OnZanClickListener {
        void onZanClick(AnnouncementInfo info, boolean isSelected);
    }
}
