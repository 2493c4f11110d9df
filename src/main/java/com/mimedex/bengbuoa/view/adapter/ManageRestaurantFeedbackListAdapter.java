/*
 * Binds restaurant feedback entries into rows of one shared feedback layout for a management list:
 * title, an optional reply block, the author line and a status area with an ignore action. A
 * single delegate accepts every item, so every row goes through the same convert method. The reply
 * block depends on both status and a non-null handler, while the manage area shows action buttons
 * for status 1 and a status label otherwise. Taps on "ignore" go to the listener registered
 * through setOnIgnoreClickListener, and a tap on the row opens the restaurant feedback details
 * screen with its flag set to true.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.RestaurantFeedbackInfo;
import com.mimedex.bengbuoa.view.restaurant.ordering.RestaurantFeedbackDetailsActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ManageRestaurantFeedbackListAdapter extends RvMuiltItemAdapter<RestaurantFeedbackInfo> {

    /**
     * Callback for the ignore button. It is read when the button is tapped, not when the row is
     * bound, so a listener set after binding still receives clicks; while it is null, ignore taps
     * do nothing.
     */
    OnIgnoreClickListener mOnIgnoreClickListener;

    public ManageRestaurantFeedbackListAdapter(Context context, List<RestaurantFeedbackInfo> dataList) {
        super(context, dataList);

        addItemViewDelegate(new ItemViewDelegate<RestaurantFeedbackInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_my_feedback;
            }

            @Override
            public boolean isForViewType(RestaurantFeedbackInfo item, int position) {
                // Always true, so this delegate handles every item and the adapter has a single
                // view type.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, RestaurantFeedbackInfo item, int position) {
                holder.setText(R.id.tv_title, item.title);

                //处理回复
                TextView tv_reply = holder.getView(R.id.tv_reply);
                TextView tv_respondent = holder.getView(R.id.tv_respondent);
                TextView tv_reply_time = holder.getView(R.id.tv_reply_time);
                // The reply block appears only for status 2 with a handler present; the null check
                // also guards the handleUser.name read below. Both branches set all three
                // visibilities because a recycled row keeps the previous item's state.
                if (item.handleUser != null && item.status == 2) {
                    tv_reply.setText(item.replyContent);
                    tv_reply.setVisibility(View.VISIBLE);
                    tv_respondent.setVisibility(View.VISIBLE);
                    tv_reply_time.setVisibility(View.VISIBLE);

                    tv_respondent.setText(String.format("回复人：%s", item.handleUser.name));
                    tv_reply_time.setText(item.handleTime);
                } else {
                    tv_reply.setVisibility(View.GONE);
                    tv_respondent.setVisibility(View.GONE);
                    tv_reply_time.setVisibility(View.GONE);
                }

                // With no creator, the author and time fields are blanked so a recycled row shows
                // no stale text; an isAnonymous of 1 hides the name even when the creator is
                // known.
                if (item.createUser != null) {
                    //匿名
                    if(item.isAnonymous == 1){
                        holder.setText(R.id.tv_feedback_people, "留言人：匿名");
                    }else{
                        holder.setText(R.id.tv_feedback_people, String.format("留言人：%s", item.createUser.name));
                    }
                    holder.setText(R.id.tv_feedback_time, item.createTime);
                } else {
                    holder.setText(R.id.tv_feedback_people, "");
                    holder.setText(R.id.tv_feedback_time, "");
                }

                //处理管理权限
                holder.setVisible(R.id.rl_manage, true);
                TextView tv_status = holder.getView(R.id.tv_status);
                TextView tv_ignore = holder.getView(R.id.tv_ignore);
                TextView tv_details = holder.getView(R.id.tv_details);
                // Status 1 hides the label and shows the ignore and details buttons. Any other
                // value hides both buttons and shows the label: selected with "已回复" (replied) for
                // 2, unselected with "已忽略" (ignored) for everything else, such as 0 or 3.
                if (item.status == 1) {
                    tv_status.setVisibility(View.GONE);
                    tv_ignore.setVisibility(View.VISIBLE);
                    tv_details.setVisibility(View.VISIBLE);
                } else {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_ignore.setVisibility(View.GONE);
                    tv_details.setVisibility(View.GONE);
                    if (item.status == 2) {
                        tv_status.setSelected(true);
                        tv_status.setText("已回复");
                    } else {
                        tv_status.setSelected(false);
                        tv_status.setText("已忽略");
                    }
                }
                // Replaced on every bind so the click captures the item now in this row, not one
                // from an earlier binding of the recycled view.
                tv_ignore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnIgnoreClickListener != null) {
                            mOnIgnoreClickListener.onIgnoreClick(item);
                        }
                    }
                });

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes true here, whereas MyFeedbackListAdapter opens the same screen
                        // with false.
                        RestaurantFeedbackDetailsActivity.start(mContext, item, true);
                    }
                });
            }
        });
    }

    /**
     * Replacing the listener affects every row at once, since each click looks up this field when
     * it happens.
     */
    public void setOnIgnoreClickListener(OnIgnoreClickListener onIgnoreClickListener) {
        mOnIgnoreClickListener = onIgnoreClickListener;
    }

    public interface OnIgnoreClickListener {
        //忽略
        void onIgnoreClick(RestaurantFeedbackInfo item);
    }
}
