/*
 * Shows a system management menu of five entries and opens each sub-screen only after a server
 * permission check. A tap goes through onClick, which maps the tapped view to a type code from "1"
 * to "5". checkingPermission then sends the current user's id and that code to the server while a
 * loading view is shown. When the success callback runs, a second switch on the same code starts
 * the matching screen; the error and failure callbacks instead hide the loading view and toast the
 * message.
 */
package com.mimedex.bengbuoa.view.my.sysmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.my.sysmanage.account.AccountManageActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.audit.ManageAuditListActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.basicdata.ManageBasicDataActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.feedback.ManageSysFeedbackListActivity;
import com.mimedex.bengbuoa.view.my.sysmanage.permission.ManagePermissionActivity;
import com.mimedex.bengbuoa.widget.TopBar;

/**
 * <p>description：系统管理</p>
 */

public class SystemManagementActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;

    /**
     * Starts this screen from the given context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SystemManagementActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_management);
        ButterKnife.bind(this);

        // The activity itself is passed as the top bar's click listener, so it must be of the
        // listener type TopBar expects, through BaseActivity.
        topbar.setTopBarClickListener(this);
    }

    @OnClick({R.id.tvAccountManagement, R.id.tvAuditLogManagement, R.id.tvBasicDataManagement, R.id.tvCompetenceManagement, R.id.tvFeedbackManagement})
    public void onClick(View view) {
        // The codes do not follow view order: permission management sends "2" and audit log sends
        // "3". The switch in checkingPermission must use the same mapping, or a passed check opens
        // the wrong screen.
        switch (view.getId()) {
            case R.id.tvAccountManagement://账户管理
                checkingPermission("1");
                break;
            case R.id.tvAuditLogManagement://日志审核
                checkingPermission("3");
                break;
            case R.id.tvBasicDataManagement://基础数据
                checkingPermission("4");
                break;
            case R.id.tvCompetenceManagement://权限管理
                checkingPermission("2");
                break;
            case R.id.tvFeedbackManagement://意见反馈
                checkingPermission("5");
                break;
        }
    }

    /**
     * The type parameter is read inside the success callback, which Java allows because it is
     * never reassigned.
     */
    private void checkingPermission(String type) {
        showLoading();
        // The check is keyed by the logged-in user's id from app plus the type code. The response
        // passes through RxUtil's normalSchedulers before the callbacks run, and the subscription
        // is handed to addSubscribe.
        addSubscribe(ApiManger.getInstance().getApiService().judgmentAccountManagementPermission(app.getUserOid(), type)
                .compose(RxUtil.<ResultBase>normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase model) {
                        disMissLoadingView();
                        // Example: tapping the feedback entry sent "5", so this case starts
                        // ManageSysFeedbackListActivity. A code outside "1" to "5" would only hide
                        // the loading view.
                        switch (type) {
                            case "1"://账户管理
                                AccountManageActivity.start(mContext);
                                break;
                            case "2"://权限管理
                                ManagePermissionActivity.start(mContext);
                                break;
                            case "3"://日志审核
                                ManageAuditListActivity.start(mContext);
                                break;
                            case "4"://基础数据
                                ManageBasicDataActivity.start(mContext);
                                break;
                            case "5"://意见反馈
                                ManageSysFeedbackListActivity.start(mContext);
                                break;
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Every callback path hides the loading view shown before the request, so
                        // it is not left on screen when the check is refused or the call fails.
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errMsg) {
                        disMissLoadingView();
                        showToast(errMsg);
                    }
                }));
    }
}
