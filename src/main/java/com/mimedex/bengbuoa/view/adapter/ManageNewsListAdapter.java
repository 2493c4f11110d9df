/*
 * Lists news items for management in the same way announcements are listed, reusing the
 * item_list_manage_announcement_list layout. One delegate binds every NewsInfo: an optional
 * thumbnail, the title and a status badge colored by status, with the like and page-view counts
 * hidden. Tapping a row opens ReleaseNewsActivity for that news item.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.NewsInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.view.news.ReleaseNewsActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 新闻管理列表
 */
public class ManageNewsListAdapter extends RvMuiltItemAdapter<NewsInfo> {
    OnZanClickListener mOnZanClickListener;

    public ManageNewsListAdapter(Context context, List<NewsInfo> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<NewsInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_manage_announcement_list;
            }

            @Override
            public boolean isForViewType(NewsInfo item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, final NewsInfo item, int position) {
                ImageView ivPic = holder.getView(R.id.iv_pic);

                // An empty main photo hides the image. Both branches set visibility so a recycled
                // row does not keep an earlier row's state.
                if (TextUtils.isEmpty(item.getMainPhoto())) {
                    ivPic.setVisibility(View.GONE);
                } else {
                    ivPic.setVisibility(View.VISIBLE);
                    ImageUtil.loadImagePE(mContext, ivPic, item.getMainPhoto());
                }

                holder.setText(R.id.tv_title, item.title);


                TextView tvZan = holder.getView(R.id.tv_zan);
                TextView tvPageviews = holder.getView(R.id.tv_pageviews);
                TextView tvStatus = holder.getView(R.id.tv_status);
                // Each bind hides the like and page-view views of the shared layout and makes the
                // status badge visible.
                tvZan.setVisibility(View.GONE);
                tvPageviews.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                // Same mapping as for announcements: 1 approved green, 2 unpublished blue, 3 under
                // review blue, 4 not approved and 5 voided yellow. Other values set neither text
                // nor background.
                switch (item.status) {
                    case 1:
                        tvStatus.setText("已通过");
                        tvStatus.setBackgroundResource(R.drawable.corners_green_4px_shape);
                        break;
                    case 2:
                        tvStatus.setText("未发布");
                        tvStatus.setBackgroundResource(R.drawable.corners_blue_4px_shape);
                        break;
                    case 3:
                        tvStatus.setText("审核中");
                        tvStatus.setBackgroundResource(R.drawable.corners_blue_4px_shape);
                        break;
                    case 4:
                        tvStatus.setText("未通过");
                        tvStatus.setBackgroundResource(R.drawable.corners_yellow_fdaa4b_4px_shape);
                        break;
                    case 5:
                        tvStatus.setText("已作废");
                        tvStatus.setBackgroundResource(R.drawable.corners_yellow_fdaa4b_4px_shape);
                        break;
                }

                // The whole row is the click target; through noDoubleClick the news item is handed
                // to ReleaseNewsActivity.start.
                holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        ReleaseNewsActivity.start(mContext, item);

                    }
                });


            }
        });

    }

    /**
     * Stores the callback in mOnZanClickListener, replacing any earlier one.
     */
    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        mOnZanClickListener = onZanClickListener;
    }

    /**
     * Callback carrying a news item and a flag for whether it is being liked.
     */
    public interface OnZanClickListener {
        public void onZanClick(NewsInfo info, boolean isZan);

    }
}
