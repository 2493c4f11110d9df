/*
 * Lists news items with an optional picture, a title, a like count and a read count. Tapping a row
 * opens a web view whose URL is built from the news oid, a fixed type of "2" and the current
 * user's oid. Tapping the like label changes nothing locally. It hands the item and the label's
 * current selected state to the listener registered through setOnZanClickListener. Any change to
 * likeCount or compliment therefore has to come from that listener followed by a rebind.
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
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.util.FileUtil;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.view.WebViewActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NewsListAdapter extends RvMuiltItemAdapter<NewsInfo> {
    /**
     * This stays null until setOnZanClickListener is called, and taps on the like label are
     * ignored while it is null.
     */
    OnZanClickListener mOnZanClickListener;

    public NewsListAdapter(Context context, List<NewsInfo> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public boolean isForViewType(NewsInfo o, int i) {
                return true;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_announcement_list;
            }

            @Override
            public void convert(ViewHolder holder, final NewsInfo newsInfo, int i) {
                ImageView ivPic = holder.getView(R.id.iv_pic);
                // An empty or missing main photo hides the image view instead of loading it. The
                // other branch must set VISIBLE again because rows are recycled.
                if (TextUtils.isEmpty(newsInfo.getMainPhoto())) {
                    ivPic.setVisibility(View.GONE);
                } else {
                    ivPic.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(mContext, ivPic, newsInfo.getMainPhoto());
                }
                holder.setText(R.id.tv_title, newsInfo.title);
                final TextView tvZan = holder.getView(R.id.tv_zan);
                tvZan.setText(String.format("%s", newsInfo.likeCount));
                // A compliment value of 1 marks the label selected, and any other value leaves it
                // unselected.
                tvZan.setSelected(newsInfo.compliment == 1);
                tvZan.setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View view) {
                        if (mOnZanClickListener != null) {
                            // The selected state is passed as it was before the tap, so the
                            // listener receives true when the item was already liked.
                            mOnZanClickListener.onZanClick(newsInfo, tvZan.isSelected());
                        }
                    }
                });
                holder.setText(R.id.tv_pageviews, String.format("%s", newsInfo.readCount));
                // The bottom divider is hidden only on the last row. With 5 items, positions 0 to
                // 3 show it and position 4 hides it.
                holder.setVisible(R.id.line_bottom, i < getItemCount() - 1);
                holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View view) {
                        WebViewActivity.start(mContext, "新闻详情", FileUtil.getWebViewUrl("app/detail?oid=%s&type=%s&userOid=%s", newsInfo.oid, "2", App.getInstance().getUserOid()));
                    }
                });
            }
        });
    }

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.mOnZanClickListener = onZanClickListener;
    }

    /**
     * Callback for taps on a row's like label, receiving the item and whether it was already
     * liked.
     */
    public interface OnZanClickListener {
        void onZanClick(NewsInfo newsInfo, boolean isSelected);
    }
}
