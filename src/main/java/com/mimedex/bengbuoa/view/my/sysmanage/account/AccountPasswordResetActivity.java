/*
 * Resets another user's password in two steps. First a user is picked through the contact selector
 * in single-select mode, and onActivityResult shows that user's details. Submitting needs
 * READ_PHONE_STATE, because the device IMEI is sent as the token with the acting user's oid and
 * the target's oid. A successful reply is logged to the audit cache, and the form is replaced by a
 * panel showing the account and the password returned by the server.
 */
package com.mimedex.bengbuoa.view.my.sysmanage.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.ResetAccountPasswordParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.ImageUtil;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectActivity;
import com.mimedex.bengbuoa.view.organ.selector.ContactSelectOption;
import com.mimedex.bengbuoa.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

public class AccountPasswordResetActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_select_user)
    TextView tvSelectUser;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.rl_department)
    RelativeLayout rlDepartment;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.tv_success_account)
    TextView tvSuccessAccount;
    @BindView(R.id.tv_success_password)
    TextView tvSuccessPassword;
    @BindView(R.id.rl_success)
    RelativeLayout rlSuccess;
    private UserInfo selectUser;
    /**
     * Filled in over the screen's life: acting oid and type at creation, target oid and token at
     * submit.
     */
    ResetAccountPasswordParams params = new ResetAccountPasswordParams();
    /**
     * Serves both as the selector request code and as the permission request code.
     */
    public static final int REQUEST_CODE_USER = 1001;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountPasswordResetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_password_reset);
        ButterKnife.bind(this);
        topbar.setTopBarClickListener(this);
        // Records the acting user's oid; type is fixed to "1" for this request.
        params.setCurrentOid(app.getUserOid());
        params.setType("1");
    }

    @OnClick({R.id.rl_select, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select:
                ContactSelectOption option = new ContactSelectOption();
                // Single select, with an empty filter so that no user is hidden.
                option.multi = false;
                option.filterList = new ArrayList<>();
                ContactSelectActivity.start(this, REQUEST_CODE_USER, option);
                break;
            case R.id.tv_submit:
                // A user must be chosen before submitting.
                if (selectUser == null) {
                    showToast("请选择账号");
                    return;
                }
                // Without the permission this tap only asks for it and sends nothing; tapping
                // submit again after granting sends the request.
                if (ActivityCompat.checkSelfPermission(AccountPasswordResetActivity.this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AccountPasswordResetActivity.this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_USER);
                } else {
                    // Target oid and device IMEI are set just before sending, so a changed
                    // selection is picked up.
                    params.setUserOid(selectUser.oid);
                    params.setToken(Util.getIMEI());
                    resetAccountPassword();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_USER) {
                List<UserInfo> infoList = data.getParcelableArrayListExtra("RESULT_DATA_USER");
                // An empty list keeps any earlier selection; only the first user counts because
                // selection is single.
                if (infoList.size() > 0) {
                    selectUser = infoList.get(0);
                    tvUserName.setText(selectUser.name);
                    ImageUtil.loadCircleImage(mContext, ivUserAvatar, selectUser.getAvatar());
                    tvAccount.setText(selectUser.account);
                    tvDepartment.setText(selectUser.deptName);
                    // Swaps the select placeholder for the user's avatar, name, account and
                    // department rows.
                    tvSelectUser.setVisibility(View.GONE);
                    ivUserAvatar.setVisibility(View.VISIBLE);
                    tvUserName.setVisibility(View.VISIBLE);
                    rlAccount.setVisibility(View.VISIBLE);
                    rlDepartment.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void resetAccountPassword() {
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().resetAccountPassword(params)
                .compose(RxUtil.<ResultBase<String>>normalSchedulers())
                .doOnNext(response -> {
                    if (response.result == 1) {
                        CacheHelper.insertAudit("重置'" + selectUser.name + "'的密码");
                    }
                })
                .subscribe(new ApiSuccessAction<ResultBase<String>>() {
                               @Override
                               public void onSuccess(ResultBase<String> response) {
                                   // Hides the form and shows the account with the new password
                                   // taken from response.obj.
                                   disMissLoadingView();
                                   llAdd.setVisibility(View.GONE);
                                   rlSuccess.setVisibility(View.VISIBLE);
                                   tvSuccessAccount.setText(selectUser.account);
                                   tvSuccessPassword.setText(response.obj);
                               }

                               // Both error paths close the loading view and show the message.
                               @Override
                               public void onError(int code, String message) {
                                   disMissLoadingView();
                                   showToast(message);
                               }
                           }, new ApiFailAction() {
                               @Override
                               public void onFail(String message) {
                                   disMissLoadingView();
                                   showToast(message);
                               }
                           }
                ));
    }
}
