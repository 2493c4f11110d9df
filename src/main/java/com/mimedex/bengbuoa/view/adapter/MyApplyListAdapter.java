/*
 * Shows application records in one row layout: creator avatar and name, a colored status label,
 * type, department and creation time. A single delegate accepts every item. The constructor's
 * isCreate flag plays no part in binding; it is only passed, with the record's oid, to the
 * application details screen a row tap opens.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.NoDoubleClicksListener;
import com.mimedex.bengbuoa.view.apply.ApplyDetailsActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyApplyListAdapter extends RvMuiltItemAdapter<ApplyRecordingInfo> {

    public MyApplyListAdapter(Context context, List<ApplyRecordingInfo> dataList, boolean isCreate) {
        super(context, dataList);

        addItemViewDelegate(new ItemViewDelegate<ApplyRecordingInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_my_apply;
            }

            @Override
            public boolean isForViewType(ApplyRecordingInfo item, int position) {
                // Always true, so every record uses the same layout.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, ApplyRecordingInfo item, int position) {
                // Without a creator the avatar and name are cleared, so a recycled row does not
                // show the previous row's values.
                if (item.createUser != null) {
                    ImageView iv_avatar = holder.getView(R.id.iv_avatar);
                    ImageUtil.loadCircleImage(mContext, iv_avatar, item.createUser.getAvatar());
                    holder.setText(R.id.tv_name, item.createUser.name);
                } else {
                    ((ImageView) holder.getView(R.id.iv_avatar)).setImageDrawable(null);
                    holder.setText(R.id.tv_name, "");
                }

                TextView tv_status = holder.getView(R.id.tv_status);
                // Status picks the label and its color: 1 "审批中" (in review), 2 "已通过" (approved), 3
                // "未通过" (rejected) in red, 4 "已作废" (voided) in gray; any other value clears the
                // text.
                switch (item.status) {
                    case 1:
                        tv_status.setText("审批中");
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.meeting_status_2));
                        break;
                    case 2:
                        tv_status.setText("已通过");
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.meeting_status_1));
                        break;
                    case 3:
                        tv_status.setText("未通过");
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        break;
                    case 4:
                        tv_status.setText("已作废");
                        tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
                        break;
                    default:
                        tv_status.setText("");
                        break;
                }

                // Type and department text come from the record's own getters rather than raw
                // fields.
                holder.setText(R.id.tv_type, item.getTypeName());
                holder.setText(R.id.tv_department, item.getDeptName());
                holder.setText(R.id.tv_time, item.createTime);

                // The click is set on each bind so it carries this row's oid. isCreate comes from
                // the constructor, so every row in one adapter opens details with the same flag.
                holder.getConvertView().setOnClickListener(new NoDoubleClicksListener() {
                    @Override
                    public void noDoubleClick(View v) {
                        ApplyDetailsActivity.start(mContext, item.oid, isCreate);
                    }
                });
            }
        });
    }
}
