/*
 * Screen where the current user approves or rejects an apply record passed in through start().
 * initView seeds one ApprovalParams object with the type of the record's last audit node, the
 * record oid and the user oid. Each pick in the shared pop-up selector, or in the vehicle and
 * driver picker screen, writes into that same object and shows or hides related rows. Submitting
 * through the top bar checks the visible choices in a fixed order, clears fields that no longer
 * apply, sends the params to the approval API and closes the screen on success. Leader choices for
 * both the company-leader row and the director-centre row come from one shared list loaded lazily
 * from the server.
 */
package com.mimedex.bengbuoa.view.apply.process;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.model.ApplyUseCarInfo;
import com.mimedex.bengbuoa.model.ApplyUsePrintingInfo;
import com.mimedex.bengbuoa.model.DriverInfo;
import com.mimedex.bengbuoa.model.NoticeApprovalDataResult;
import com.mimedex.bengbuoa.model.ParentCodeInfo;
import com.mimedex.bengbuoa.model.SelectListImpl;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.UserPermissionInfo;
import com.mimedex.bengbuoa.model.VehicleInfo;
import com.mimedex.bengbuoa.model.param.ApprovalParams;
import com.mimedex.bengbuoa.model.param.GetDepartmentLeaderPermissionUserListParams;
import com.mimedex.bengbuoa.util.EventNotifier;
import com.mimedex.bengbuoa.util.GsonUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.widget.SingleSelectPopWindow;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 申请审批
 */
public class ApprovalActivity extends BaseActivity {

    /**
     * Request codes for SelectVehicleActivity. onActivityResult matches on them to know whether
     * the returned select_info is a vehicle or a driver.
     */
    public static final int SELECT_VEHICLE = 1001;
    public static final int SELECT_DRIVER = 1002;

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tvThrough)
    TextView tvThrough;
    @BindView(R.id.textLeadership)
    TextView textLeadership;
    @BindView(R.id.tvLeadership)
    TextView tvLeadership;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvSendPush)
    TextView tvSendPush;
    @BindView(R.id.llLeadership)
    LinearLayout llLeadership;

    @BindView(R.id.llCarRental)
    LinearLayout llCarRental;
    @BindView(R.id.tvCarRental)
    TextView tvCarRental;
    @BindView(R.id.llVehicle)
    LinearLayout llVehicle;
    @BindView(R.id.tvVehicle)
    TextView tvVehicle;
    @BindView(R.id.llDriver)
    LinearLayout llDriver;
    @BindView(R.id.tvDriver)
    TextView tvDriver;
    @BindView(R.id.llDirectorCentre)
    LinearLayout llDirectorCentre;
    @BindView(R.id.tvDirectorCentre)
    TextView tvDirectorCentre;
    @BindView(R.id.textDirectorCentre)
    TextView textDirectorCentre;

    /**
     * Single request body, filled in piece by piece by initView, the pickers and
     * onTopBarRightTextClick. A field set by an earlier choice stays until some later step
     * explicitly clears it.
     */
    private ApprovalParams params = new ApprovalParams();
    private ApplyRecordingInfo applyRecordingInfo;
    private SingleSelectPopWindow singleSelectPopWindow;
    /**
     * Holds the choices for both the leader row and the director-centre row. getNoticeApprovalData
     * and getDirectorCentreUserList both return at once while it is non-empty, so whichever of
     * them fills it first decides its contents.
     */
    private List<UserInfo> leaderList = new ArrayList<>();

    /**
     * The record travels as a Parcelable extra under apply_info, and initView reads it back with
     * the same key.
     */
    public static void start(Context context, ApplyRecordingInfo applyInfo) {
        Intent intent = new Intent(context, ApprovalActivity.class);
        intent.putExtra("apply_info", applyInfo);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Precondition: the extra must be set and auditDetails must hold at least one entry,
        // because the next steps dereference the record and index size() - 1.
        applyRecordingInfo = getIntent().getParcelableExtra("apply_info");
        topbar.setTopBarClickListener(this);

        // One pop-up is reused for every in-page choice, and each click handler installs its own
        // callback with setBlock.
        singleSelectPopWindow = new SingleSelectPopWindow(mContext);

        // 最后一个审批节点
        params.setType(applyRecordingInfo.auditDetails.get(applyRecordingInfo.auditDetails.size() - 1).type);
        params.setOid(applyRecordingInfo.oid);
        params.setUserOid(app.getUserOid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, leaves the current vehicle and driver
        // untouched.
        if (resultCode == RESULT_OK && data != null) {

            switch (requestCode) {
                case SELECT_VEHICLE:
                    // The picker returns its choice under select_info. The show code becomes the
                    // oid sent to the server, and the show name is only displayed.
                    VehicleInfo vehicleInfo = data.getParcelableExtra("select_info");
                    if (vehicleInfo != null) {
                        tvVehicle.setText(vehicleInfo.getShowName());
                        params.setCarInfoOid(vehicleInfo.getShowCode());
                    }
                    break;

                case SELECT_DRIVER:
                    DriverInfo driverInfo = data.getParcelableExtra("select_info");
                    if (driverInfo != null) {
                        tvDriver.setText(driverInfo.getShowName());
                        params.setCarDriverOid(driverInfo.getShowCode());
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.tvThrough, R.id.tvLeadership, R.id.tvSendPush, R.id.tvCarRental, R.id.tvVehicle, R.id.tvDriver, R.id.llDirectorCentre})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvThrough:
                // 是否通过
                List<ParentCodeInfo> listIsPass = new ArrayList<>();
                // Code "1" means pass and "2" means reject. The callback below and the submit
                // checks both compare against "1".
                listIsPass.add(new ParentCodeInfo("1", "是"));
                listIsPass.add(new ParentCodeInfo("2", "否"));

                singleSelectPopWindow.showPopupWindow(topbar, listIsPass);
                // setBlock replaces whatever callback the last picker installed, so a selection
                // only updates the field of the row that opened the pop-up.
                singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
                    @Override
                    public Unit invoke(SelectListImpl selectListImpl) {
                        tvThrough.setText(selectListImpl.getShowName());
                        params.setStatus(selectListImpl.getShowCode());

                        // On pass, the extra rows that appear depend on the record type and
                        // applyRecordingType. For example, a type 4 record with applyRecordingType
                        // 2 whose printing info is company level and not keep-record shows the
                        // leader row and loads leaders without the no entry.
                        if ("1".equals(selectListImpl.getShowCode())) {

                            switch (applyRecordingInfo.type) {
                                case 5: // 用车
                                    // Only a type 5 record with applyRecordingType 5 gets the
                                    // rental row. The leader row is added only when the attached
                                    // car info has isLongDistance == 1.
                                    if (applyRecordingInfo.applyRecordingType == 5) {
                                        // 是否需要公司领导审批
                                        if (GsonUtil.parseJson(applyRecordingInfo.attachContent, ApplyUseCarInfo.class).isLongDistance == 1) {
                                            llLeadership.setVisibility(View.VISIBLE);
                                            textLeadership.setText("公司审批领导");
                                            getNoticeApprovalData(false);
                                        }
                                        // 用车，是否租车
                                        llCarRental.setVisibility(View.VISIBLE);
                                    }
                                    break;

                                case 4: // 用印
                                    if (applyRecordingInfo.applyRecordingType == 2) {
                                        ApplyUsePrintingInfo applyInfo = GsonUtil.parseJson(applyRecordingInfo.attachContent, ApplyUsePrintingInfo.class);
                                        if (applyInfo.isCompanyLevel() && !applyInfo.isKeepRecord()) {
                                            // 是否需要公司领导审批
                                            llLeadership.setVisibility(View.VISIBLE);
                                            textLeadership.setText("公司审批领导");
                                            getNoticeApprovalData(false);
                                        }
                                    }
                                    break;

                                case 3:
                                    if (applyRecordingInfo.applyRecordingType == 3) {
                                        // 是否需要公司领导审批
                                        llLeadership.setVisibility(View.VISIBLE);
                                        textLeadership.setText("公司审批领导");
                                        getNoticeApprovalData(false);
                                    }
                                    break;

                                // Types 1 and 2 share this branch. Passing true prepends an
                                // empty-code entry labelled as no, so picking it fills the leader
                                // text while sending an empty leader.
                                case 2:
                                case 1:
                                    if (applyRecordingInfo.applyRecordingType == 2) {
                                        // 是否需要公司领导审批
                                        llLeadership.setVisibility(View.VISIBLE);
                                        textLeadership.setText("是否需要公司领导审批");
                                        getNoticeApprovalData(true);
                                    }
                                    break;
                            }

                            // The push toggle is shown on every pass, whatever the type. It is
                            // hidden on reject, which makes submit send isPush as null.
                            tvSendPush.setVisibility(View.VISIBLE);
                        } else {
                            // Rejecting undoes what an earlier pass choice revealed: the leader
                            // row is hidden and its choice cleared, so the leader check at submit
                            // no longer applies.
                            llLeadership.setVisibility(View.GONE);
                            tvLeadership.setText("");
                            params.setLeader("");

                            // Same condition that revealed the rental row in the pass branch.
                            if (applyRecordingInfo.type == 5 && applyRecordingInfo.applyRecordingType == 5) {
                                llCarRental.setVisibility(View.GONE);
                            }
                            tvSendPush.setVisibility(View.GONE);
                        }

                        return null;
                    }
                });
                break;
            case R.id.tvLeadership:
                // Shows whatever leaderList holds at this moment, which may still be empty if the
                // load has not returned yet.
                singleSelectPopWindow.showPopupWindow(topbar, leaderList);
                singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
                    @Override
                    public Unit invoke(SelectListImpl select) {
                        tvLeadership.setText(select.getShowName());
                        params.setLeader(select.getShowCode());
                        return null;
                    }
                });
                break;

            case R.id.llDirectorCentre:
                // 分管中心人员
                singleSelectPopWindow.showPopupWindow(topbar, leaderList);
                singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
                    @Override
                    public Unit invoke(SelectListImpl select) {
                        tvDirectorCentre.setText(select.getShowName());
                        // The director-centre pick writes the same leader field as the
                        // company-leader pick, so the later of the two wins.
                        params.setLeader(select.getShowCode());
                        return null;
                    }
                });
                break;

            case R.id.tvCarRental:
                List<ParentCodeInfo> listIsRental = new ArrayList<>();
                listIsRental.add(new ParentCodeInfo("1", "是"));
                listIsRental.add(new ParentCodeInfo("2", "否"));

                singleSelectPopWindow.showPopupWindow(topbar, listIsRental);
                singleSelectPopWindow.setBlock(new Function1<SelectListImpl, Unit>() {
                    @Override
                    public Unit invoke(SelectListImpl selectListImpl) {
                        tvCarRental.setText(selectListImpl.getShowName());
                        // Codes follow the pass picker: "1" is rent and "2" is no rent.
                        params.setIsRent(selectListImpl.getShowCode());

                        if ("1".equals(selectListImpl.getShowCode())) {
                            // 租车
                            llVehicle.setVisibility(View.GONE);
                            llDriver.setVisibility(View.GONE);
                            // Renting hides the own-vehicle rows. A director-centre person is
                            // asked for only when the trip is not long distance, because a
                            // long-distance trip already picks a company leader on the pass step.
                            if (GsonUtil.parseJson(applyRecordingInfo.attachContent, ApplyUseCarInfo.class).isLongDistance != 1) {
                                llDirectorCentre.setVisibility(View.VISIBLE);
                                getDirectorCentreUserList();
                            }
                        } else {
                            // 不租车
                            llVehicle.setVisibility(View.VISIBLE);
                            llDriver.setVisibility(View.VISIBLE);
                            // The leader is cleared only if the director-centre row was showing.
                            // This way a company leader picked for a long-distance trip survives a
                            // switch to no rent.
                            if (llDirectorCentre.getVisibility() == View.VISIBLE) {
                                tvDirectorCentre.setText("");
                                params.setLeader("");
                            }
                            llDirectorCentre.setVisibility(View.GONE);
                        }
                        return null;
                    }
                });
                break;

            case R.id.tvVehicle:
                // The int argument chooses vehicle (1) or driver (2) mode. The result arrives in
                // onActivityResult under the matching request code.
                SelectVehicleActivity.start(this, 1, SELECT_VEHICLE);
                break;

            case R.id.tvDriver:
                SelectVehicleActivity.start(this, 2, SELECT_DRIVER);
                break;

            case R.id.tvSendPush:
                // The selected state is the only record of the push choice, and
                // onTopBarRightTextClick reads it at submit time.
                tvSendPush.setSelected(!tvSendPush.isSelected());
                break;
        }
    }

    /**
     * Checks run in this order: pass or reject chosen, then the visible leader row, then for
     * applyRecordingType 5 the rental, vehicle and driver choices. The first failure shows a toast
     * and stops. Values that no longer apply are nulled before submit; for example, a pass with
     * rent "1" drops any vehicle and driver oids picked earlier.
     */
    @Override
    public void onTopBarRightTextClick() {

        String auditOption = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(params.getStatus())) {
            showToast("请选择是否通过该审批");
            return;
        }

        // The check reads the displayed leader text, not params.leader, so the empty-code no entry
        // counts as a choice.
        if (llLeadership.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tvLeadership.getText().toString())) {
            showToast("请选择" + textLeadership.getText().toString());
            return;
        }

        // This check depends on applyRecordingType alone, whereas the rental row also required
        // type 5.
        if (applyRecordingInfo.applyRecordingType == 5) {
            if ("1".equals(params.getStatus())) {
                // 通过审批，判断是否选择租车
                if (TextUtils.isEmpty(params.getIsRent())) {
                    showToast("请选择是否租车");
                    return;
                }

                if ("1".equals(params.getIsRent())) {
                    // 租车
                    params.setCarInfoOid(null);
                    params.setCarDriverOid(null);

                    // Enforced only when the director-centre row is shown, that is, when renting
                    // for a trip that is not long distance.
                    if (llDirectorCentre.getVisibility() == View.VISIBLE && TextUtils.isEmpty(params.getLeader())) {
                        showToast("请选择" + textDirectorCentre.getText().toString());
                        return;
                    }
                } else {
                    // 不租车
                    if (TextUtils.isEmpty(params.getCarInfoOid())) {
                        showToast("请选择车辆");
                        return;
                    }

                    if (TextUtils.isEmpty(params.getCarDriverOid())) {
                        showToast("请选择司机");
                        return;
                    }
                }
            } else {
                // 不通过审批
                params.setIsRent(null);
                params.setCarInfoOid(null);
                params.setCarDriverOid(null);
            }
        }

        // 审核意见
        params.setAuditOption(auditOption);

        // 是否推送
        if (tvSendPush.getVisibility() == View.VISIBLE && tvSendPush.isSelected()) {
            // isPush is recomputed on every submit from the visible push toggle.
            params.setIsPush("1");
        } else {
            // Sent as null rather than "2" when the toggle is hidden or off.
            params.setIsPush(null);
        }
        submit();
    }

    /**
     * Sends params once. On success it shows the server message, asks EventNotifier to update
     * apply details and closes the screen. On an API error or a failed request it dismisses the
     * loading view and shows the message, leaving the screen open so the user can submit again.
     */
    private void submit() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().submitApplyApproval(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        disMissLoadingView();
                        showToast(result.msg);
                        EventNotifier.getInstance().updateApplyDetails();
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        disMissLoadingView();
                        showToast(errorMessage);
                    }
                }));
    }

    // 获取通知人员
    private void getNoticeApprovalData(final boolean isNot) {
        // Loads at most once while the list stays non-empty, so choosing pass again after a reject
        // does not reload it.
        if (!leaderList.isEmpty()) return;

        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getNoticeApprovalData()
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<NoticeApprovalDataResult>>() {
                    @Override
                    public void onSuccess(ResultBase<NoticeApprovalDataResult> result) {
                        disMissLoadingView();
                        // Clearing first keeps entries from piling up in the list. With isNot set,
                        // the no entry is placed first, ahead of result.obj.leader.
                        leaderList.clear();
                        if (isNot) {
                            leaderList.add(new UserInfo("", "否"));
                        }
                        leaderList.addAll(result.obj.leader);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMessage) {
                        super.onFail(errorMessage);
                        disMissLoadingView();
                        showToast(errorMessage);
                    }
                }));
    }

    // 获取 分管中心人员list
    private void getDirectorCentreUserList() {
        // If company leaders were loaded earlier, this returns without fetching, and the
        // director-centre pop-up shows those leaders.
        if (!leaderList.isEmpty()) return;

        // 请求网络 分管中心人员
        GetDepartmentLeaderPermissionUserListParams params = new GetDepartmentLeaderPermissionUserListParams();
        // This local params shadows the approval params field, so setType changes only the
        // user-list request.
        params.setType("3");
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getDepartmentLeaderUserList(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserPermissionInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserPermissionInfo>> result) {
                        disMissLoadingView();
                        leaderList.clear();
                        // Entries without a user are skipped. Each remaining entry becomes a
                        // UserInfo with the user's oid as its code and the user's name as its
                        // label.
                        for (UserPermissionInfo user : result.obj) {
                            if (user.user != null) {
                                leaderList.add(new UserInfo(user.user.oid, user.user.name));
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        disMissLoadingView();
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMessage) {
                        disMissLoadingView();
                        showToast(errorMessage);
                    }
                }));
    }
}
