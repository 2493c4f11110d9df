/*
 * Drives an application-details screen: each public method shows a loading view where needed,
 * sends one request through apiService, and passes the unwrapped result or the error message to
 * mvpView. Loading the details also starts a separate approver-list request, so the two results
 * reach the view independently and in no fixed order. A leader change and voiding both end by
 * reloading the details without opening a new loading view, so the view opened by those calls
 * stays up until that reload's callbacks dismiss it.
 */
package com.mimedex.bengbuoa.presenter;

import com.mimedex.bengbuoa.App;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.base.RxPresenter;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiService;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.ApplyDetailsApproverProcessInfo;
import com.mimedex.bengbuoa.model.ApplyRecordingInfo;
import com.mimedex.bengbuoa.model.NoticeApprovalDataResult;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.mvpview.ApplyDetailsMvpView;
import com.mimedex.bengbuoa.util.RxUtil;

import java.util.Collections;
import java.util.List;

public class ApplyDetailsPresenter extends RxPresenter<ApplyDetailsMvpView> {

    /**
     * Source of every request in this presenter; it is set once by the constructor.
     */
    private ApiService apiService;

    public ApplyDetailsPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Payload of the details response, reached as data.obj; getApplyDetails takes its bean and
     * hands it to the view.
     */
    public class ApplyRecordingResult {
        public boolean flag;
        public ApplyRecordingInfo bean;
    }

    //获取申请详情
    public void getApplyDetails(final String oid, boolean isShowMvpLoadingIndicator) {
        // Callers that already have a loading view on screen, such as the reloads after a leader
        // change or voiding, pass false so that a second one is not opened.
        if (isShowMvpLoadingIndicator) {
            mvpView.showLoadingView(R.string.in_load);
        }
        // The request also sends the logged-in user's oid from App, and the success handler
        // compares that same oid against each audit step.
        addSubscribe(apiService.getApplyDetails(oid, App.getInstance().getUserOid())
                .compose(RxUtil.<ResultBase<ApplyRecordingResult>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<ApplyRecordingResult>>() {
                    @Override
                    public void onSuccess(ResultBase<ApplyRecordingResult> data) {
                        mvpView.disMissLoadingView();
                        ApplyRecordingInfo bean = data.obj.bean;
                        // Looks for the current user among the audit steps. bean.flag is set to
                        // false only when that user's step has status 1; otherwise it keeps the
                        // value from the response. Example: steps [{other, 1}, {me, 1}] give
                        // false, while [{me, 0}] leave flag as sent. The loop stops at the first
                        // match.
                        for (ApplyDetailsApproverProcessInfo approverInfo : bean.auditDetails) {
                            if (approverInfo.userOid.equals(App.getInstance().getUserOid()) &&
                                    approverInfo.status == 1) {
                                //当前用户在审批流程中且状态为1时，将 flag 置为 false
                                bean.flag = false;
                                break;
                            }
                        }
                        mvpView.updateUIData(bean);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Both failure paths only dismiss the loading view and show the message,
                        // so the view receives no data and keeps what it showed before.
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errorMsg);
                    }
                }));
        // This call starts right after the details request is subscribed, not after that request
        // finishes, so the approver list may arrive first. It also runs again on every details
        // reload.
        getApproverList(oid);
    }

    /**
     * Loads the approvers for the same oid without touching the loading view, so a failure here
     * only produces a toast.
     */
    public void getApproverList(String oid) {
        addSubscribe(apiService.getApproverList(oid)
                .compose(RxUtil.<ResultBase<List<UserInfo>>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<List<UserInfo>>>() {
                    @Override
                    public void onSuccess(ResultBase<List<UserInfo>> data) {

                        List<UserInfo> userInfos = data.obj;
                        // Strips every null entry in place before the list reaches the view; for
                        // example, [a, null, b, null] becomes [a, b]. The list in the response
                        // must therefore be modifiable.
                        userInfos.removeAll(Collections.singleton(null));
                        mvpView.updateApproverUserData(userInfos);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mvpView.showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        mvpView.showToast(errorMsg);
                    }
                }));
    }

    //获取审批流程中显示的领导信息
    public void getNoticeApprovalData() {
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.getNoticeApprovalData()
                .compose(RxUtil.<ResultBase<NoticeApprovalDataResult>>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<NoticeApprovalDataResult>>() {
                    @Override
                    public void onSuccess(ResultBase<NoticeApprovalDataResult> data) {
                        mvpView.disMissLoadingView();
                        // Only the leader field of the result is passed to the view.
                        mvpView.updateLeaderData(data.obj.leader);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // The base ApiSuccessAction handling runs first, and the view is updated
                        // after it.
                        super.onError(errorCode, errorMsg);
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errorMsg);
                    }
                }));
    }
    //更改审批领导
    public void modifyApprovalLeadership(final String oid,String userOid) {
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.modifyApprovalLeadership(oid,userOid)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase data) {
                        // The loading view is not dismissed here: the details reload below runs
                        // with the indicator off, and its callbacks dismiss the view this call
                        // opened.
                        mvpView.showToast(data.msg);
                        getApplyDetails(oid,false);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errorMsg);
                    }
                }));
    }
    //作废申请
    public void obsoleteApply(final String oid) {
        mvpView.showLoadingView(R.string.in_load);
        addSubscribe(apiService.obsoleteApply(oid)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase data) {
                        mvpView.showToast(data.msg);
                        // Uses the same reload as a leader change, so the screen shows the
                        // application's new state and the loading view closes when that reload
                        // finishes.
                        getApplyDetails(oid,false);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errorMsg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        mvpView.disMissLoadingView();
                        mvpView.showToast(errorMsg);
                    }
                }));
    }
}
