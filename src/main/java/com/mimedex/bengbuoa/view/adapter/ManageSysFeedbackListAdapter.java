/*
 * Renders system feedback entries for management in the same feedback row layout the restaurant
 * lists use: title, reply block, author line and a manage area. One delegate accepts every item,
 * so there is a single view type. A reply shows only for status 2 with a known handler, and the
 * manage area offers ignore and details buttons for status 1 or a status label for anything else.
 * Ignore taps go to the listener set through setOnIgnoreClickListener, and a row tap opens the
 * feedback record details screen with its flag set to true.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.SysFeedbackInfo;
import com.mimedex.bengbuoa.view.my.setting.help.FeedbackRecordDetailsActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ManageSysFeedbackListAdapter extends RvMuiltItemAdapter<SysFeedbackInfo> {

    /**
     * Looked up at tap time, so it may be set before or after rows are bound; while it is null,
     * ignore taps have no effect.
     */
    OnIgnoreClickListener mOnIgnoreClickListener;

    public ManageSysFeedbackListAdapter(Context context, List<SysFeedbackInfo> dataList) {
        super(context, dataList);

        addItemViewDelegate(new ItemViewDelegate<SysFeedbackInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_my_feedback;
            }

            @Override
            public boolean isForViewType(SysFeedbackInfo item, int position) {
                // Accepts every item, giving this adapter one view type.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, SysFeedbackInfo item, int position) {
                holder.setText(R.id.tv_title, item.title);

                //处理回复
                TextView tv_reply = holder.getView(R.id.tv_reply);
                TextView tv_respondent = holder.getView(R.id.tv_respondent);
                TextView tv_reply_time = holder.getView(R.id.tv_reply_time);
                // Both status 2 and a non-null handler are required; the handler check also
                // protects the handleUser.name read. Visibility is set in both branches because
                // rows are recycled.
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

                // A missing creator blanks author and time; isAnonymous 1 replaces the name with
                // "匿名" (anonymous) while still showing the time.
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
                // For status 1 only the ignore and details buttons show. Otherwise the label
                // shows: selected with "已回复" (replied) for 2, unselected with "已忽略" (ignored) for
                // any other value.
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
                // Rebound each time so the tap reports the item currently shown, not an earlier
                // occupant of the recycled view.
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
                        // The true flag is passed for every row of this adapter.
                        FeedbackRecordDetailsActivity.start(mContext, item, true);
                    }
                });
            }
        });
    }

    public void setOnIgnoreClickListener(OnIgnoreClickListener onIgnoreClickListener) {
        mOnIgnoreClickListener = onIgnoreClickListener;
    }

    public interface OnIgnoreClickListener {
        //忽略
        void onIgnoreClick(SysFeedbackInfo item);
    }
}
