/*
 * Shows restaurant feedback in the shared feedback row layout, adding the restaurant name and
 * leaving the manage area alone. One delegate accepts every item. The reply block needs three
 * conditions, one more than the management list checks, and a row tap opens the restaurant
 * feedback details screen with its flag false; ManageRestaurantFeedbackListAdapter opens the same
 * screen with true.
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

public class MyFeedbackListAdapter extends RvMuiltItemAdapter<RestaurantFeedbackInfo> {

    public MyFeedbackListAdapter(Context context, List<RestaurantFeedbackInfo> dataList) {
        super(context, dataList);

        addItemViewDelegate(new ItemViewDelegate<RestaurantFeedbackInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_my_feedback;
            }

            @Override
            public boolean isForViewType(RestaurantFeedbackInfo item, int position) {
                // Always true, so there is one view type.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, RestaurantFeedbackInfo item, int position) {
                holder.setText(R.id.tv_title, item.title);

                //处理回复
                TextView tv_reply = holder.getView(R.id.tv_reply);
                TextView tv_respondent = holder.getView(R.id.tv_respondent);
                TextView tv_reply_time = holder.getView(R.id.tv_reply_time);
                // A reply shows only for status 2, replyType 1 and a known handler, so a status 2
                // entry with any other replyType keeps the block hidden. The handler check also
                // protects the handleUser.name read below.
                if (item.status == 2 && item.replyType == 1 && item.handleUser != null) {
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

                holder.setText(R.id.tv_restaurant_name, item.restaurantName);

                // A missing creator blanks the author and time fields for recycled rows;
                // isAnonymous 1 shows "匿名" (anonymous) instead of the creator's name.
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

                // Reset on every bind so the tap opens the item now in this row.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // False here, while the management adapter passes true to this same
                        // screen.
                        RestaurantFeedbackDetailsActivity.start(mContext, item, false);
                    }
                });
            }
        });
    }
}
