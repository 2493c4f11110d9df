/*
 * Renders each step of an application's approval process as one list row. A single delegate claims
 * every item. Its convert method first titles the row by the step's type. It then uses the step's
 * status to choose the colored marker, the status badge and one of four helpers that write the
 * detail text. The helpers read the opinion, date and approver fields of the item, and for type 5
 * one of them also decodes a JSON car record. The detail view is cleared before any helper runs,
 * and the appending branch relies on that.
 */
package com.mimedex.bengbuoa.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.refreshview.impl.RvMuiltItemAdapter;
import com.mimedex.bengbuoa.model.ApplyDetailsApproverProcessInfo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.GsonUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ApproverProcessAdapter extends RvMuiltItemAdapter<ApplyDetailsApproverProcessInfo> {
    public ApproverProcessAdapter(Context context, List<ApplyDetailsApproverProcessInfo> data) {
        super(context, data);
        addItemViewDelegate(new ItemViewDelegate<ApplyDetailsApproverProcessInfo>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_approval_information;
            }

            @Override
            public boolean isForViewType(ApplyDetailsApproverProcessInfo item, int position) {
                // Returns true for every item, so this delegate is the only row type and every
                // step uses item_list_approval_information.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, ApplyDetailsApproverProcessInfo item, int position) {
                TextView tv_department = holder.getView(R.id.tv_department);
                TextView tv_status = holder.getView(R.id.tv_status);
                TextView tv_approval_info = holder.getView(R.id.tv_approval_info);
                // Cleared on each bind because rows are recycled and the type-5 branch of
                // updateStatus2Content appends rather than sets; without this the car lines would
                // pile onto the previous row's text. For a status outside 1 to 5 no helper runs
                // and the text stays empty.
                tv_approval_info.setText("");

                // A non-empty explainAuditDetailOid marks a delegated step, so the type name gets
                // the delegated suffix; for example a type name X becomes X（委托）.
                if (TextUtils.isEmpty(item.explainAuditDetailOid)) {
                    tv_department.setText(ApplyDetailsApproverProcessInfo.getTypeName(item.type));
                } else {
                    tv_department.setText(String.format("%s（委托）", ApplyDetailsApproverProcessInfo.getTypeName(item.type)));
                }

                // Status selects the look: 1 pending (blue), 2 approved (green), 3 rejected (red),
                // 4 delegated (blue), 5 sent back (yellow). Statuses 1 and 2 share one text
                // helper, and the other three each have their own.
                switch (item.status) {
                    case 1:
                        tv_department.setCompoundDrawablesWithIntrinsicBounds(R.drawable.corners_17_blue_shape, 0, 0, 0);
                        tv_status.setText("待审批");
                        tv_status.setBackgroundResource(R.drawable.corners_blue_3dp_shape);
                        updateStatus2Content(tv_approval_info, item);
                        break;
                    case 2:
                        tv_department.setCompoundDrawablesWithIntrinsicBounds(R.drawable.corners_17_green_shape, 0, 0, 0);
                        tv_status.setText("通过");
                        tv_status.setBackgroundResource(R.drawable.corners_green_3dp_shape);
                        updateStatus2Content(tv_approval_info, item);
                        break;
                    case 3:
                        tv_department.setCompoundDrawablesWithIntrinsicBounds(R.drawable.corners_17_red_shape, 0, 0, 0);
                        tv_status.setText("不通过");
                        tv_status.setBackgroundResource(R.drawable.corners_red_3dp_shape);
                        updateStatus3Content(tv_approval_info, item);
                        break;
                    case 4:
                        tv_department.setCompoundDrawablesWithIntrinsicBounds(R.drawable.corners_17_blue_shape, 0, 0, 0);
                        tv_status.setText("委托");
                        tv_status.setBackgroundResource(R.drawable.corners_blue_3dp_shape);
                        updateStatus4Content(tv_approval_info, item);
                        break;
                    case 5:
                        tv_department.setCompoundDrawablesWithIntrinsicBounds(R.drawable.corners_17_yellow_shape, 0, 0, 0);
                        tv_status.setText("回退");
                        tv_status.setBackgroundResource(R.drawable.corners_yellow_3dp_shape);
                        updateStatus5Content(tv_approval_info, item);
                        break;
                }

            }

            /**
             * 更新状态为1或2时的内容
             */
            private void updateStatus2Content(TextView tvContent, ApplyDetailsApproverProcessInfo item) {
                // Detail text for pending or approved steps. Types 1 to 4 and 6 to 8 show opinion,
                // date and approver, while type 5 shows car data first. Any other type leaves the
                // view empty, as cleared in convert.
                switch (item.type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                        tvContent.setText("审批意见：" + item.getAuditOption() + "\n" +
                                "审批日期：" + item.updateTime + "\n" +
                                "审批人员：" + item.getSysDeptName() + item.getSysUserName());
                        break;
                    case 5:
                        //车辆信息
                        if (CommonUtil.isNotEmpty(item.carJson)) {
                            ApplyDetailsApproverProcessInfo.CarRentalInfo carRentalInfo = GsonUtil.parseJson(item.carJson,
                                    ApplyDetailsApproverProcessInfo.CarRentalInfo.class);
                            if (carRentalInfo.isRent == 1) {
                                tvContent.append("是否租车：是");
                            } else {
                                tvContent.append("是否租车：否");
                                tvContent.append("\n车辆：" + carRentalInfo.carInfo.getShowName());
                                tvContent.append("\n司机：" + carRentalInfo.carDriver.getShowName());
                            }
                        }

                        // Appended after any car lines and starts with a line break to separate
                        // them, so with no car data the text begins with that line break.
                        tvContent.append("\n审批意见：" + item.getAuditOption() + "\n" +
                                "审批日期：" + item.updateTime + "\n" +
                                "审批人员：" + item.getSysDeptName() + item.getSysUserName());


                        break;
                }
            }

            /**
             * 更新状态为3时的内容
             */
            private void updateStatus3Content(TextView tvContent, ApplyDetailsApproverProcessInfo item) {
                // Rejected steps: every type from 1 to 8 gets opinion, date and approver in the
                // same layout as status 2.
                switch (item.type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        tvContent.setText("审批意见：" + item.getAuditOption() + "\n" +
                                "审批日期：" + item.updateTime + "\n" +
                                "审批人员：" + item.getSysDeptName() + item.getSysUserName());
                        break;
                }
            }

            /**
             * 更新状态为4时的内容
             */
            private void updateStatus4Content(TextView tvContent, ApplyDetailsApproverProcessInfo item) {
                // Delegated steps: shows the delegating person as department plus explain user
                // name, the opinion as the delegation reason, then the date. Unlike the other
                // helpers, it puts a hyphen between the approver's department and user name.
                switch (item.type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        tvContent.setText("委托人：" + item.getSysDeptName() + item.getExplainUserName() + "\n" +
                                "委托原因：" + item.getAuditOption() + "\n" +
                                "审批日期：" + item.updateTime + "\n" +
                                "审批人员：" + item.getSysDeptName() + "-" + item.getSysUserName());
                        break;
                }
            }

            /**
             * 更新状态为5时的内容
             */
            private void updateStatus5Content(TextView tvContent, ApplyDetailsApproverProcessInfo item) {
                // Sent-back steps: shows the step returned to from getFallbackLinkName and the
                // opinion as the return reason, then the date and the approver.
                switch (item.type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        tvContent.setText("回退环节：" + item.getFallbackLinkName() + "\n" +
                                "回退原因：" + item.getAuditOption() + "\n" +
                                "审批日期：" + item.updateTime + "\n" +
                                "审批人员：" + item.getSysDeptName() + item.getSysUserName());
                        break;
                }
            }
        });
    }
}
