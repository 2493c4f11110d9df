/*
 * Signs a user in with account and password. onClick checks the input and the phone-state
 * permission, then calls login. login posts the credentials, and its success handler sends the
 * user to bind a phone, to verify the device, or, when both checks pass, to doImLogin. doImLogin
 * fetches IM credentials, logs the IM client in, opens MainActivity and finishes this activity.
 */
package com.mimedex.bengbuoa.view.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galvelix.client.immodel.ImClient;
import com.galvelix.model.UserVo;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.ImInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.ImInfoParams;
import com.mimedex.bengbuoa.model.param.LoginParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.MD5;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.view.main.MainActivity;

/**
 * 账号密码登录. 未绑定手机号先绑定, 新设备先验证, 否则登录IM后进入首页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etLoginAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etLoginAccount = getView(R.id.etLoginAccount);
        etPassword = getView(R.id.etPassword);
        // Pre-fills the account with the name that login's success handler cached the last time.
        etLoginAccount.setText(CacheHelper.getInstance().getLastLoginName());
        getView(R.id.btnLogin).setOnClickListener(this);
        getView(R.id.tvForgetPassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both views share this handler, so any id other than the forget-password link is taken as
        // the login button.
        if (v.getId() == R.id.tvForgetPassword) {
            ForgetPasswordActivity.start(mContext);
            return;
        }
        // Only the account is trimmed. The password is sent as typed, so leading or trailing
        // spaces count as part of it.
        String account = etLoginAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        // Without READ_PHONE_STATE the permission is requested with code 1001 and this click ends
        // without logging in, so the user must tap login again after granting it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
            return;
        }
        login(account, password);
    }

    private void login(String account, String password) {
        LoginParams params = new LoginParams();
        params.setAccount(account);
        // The password is sent only after MD5.md5. The id from Util.getIMEI goes as the current
        // token and is compared with the user's androidToken in the success handler.
        params.setPassword(MD5.md5(password));
        params.setCurrentToken(Util.getIMEI());
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().userLogin(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<UserInfo> result) {
                        disMissLoadingView();
                        UserInfo user = result.obj;
                        app.setUserInfo(user);
                        // The name is cached on every successful response, even when the user is
                        // next sent to bind a phone or verify the device.
                        CacheHelper.getInstance().setLastLoginName(account);
                        // The checks run in order: a missing phone goes to binding first, then a
                        // device id that differs from androidToken goes to verification. Only when
                        // both pass is the login recorded and the IM login started. This activity
                        // stays open in the first two branches.
                        if (TextUtils.isEmpty(user.phone)) {
                            BindPhoneNumberActivity.start(mContext);
                        } else if (!Util.getIMEI().equals(user.androidToken)) {
                            VerificationDeviceActivity.start(mContext, user.phone);
                        } else {
                            CacheHelper.insertAudit("登录");
                            CacheHelper.getInstance().setLoginStatus(true);
                            doImLogin();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        disMissLoadingView();
                        showToast(msg);
                    }
                }));
    }

    private void doImLogin() {
        ImInfoParams imInfoParams = new ImInfoParams();
        imInfoParams.setUserOid(app.getUserOid());
        imInfoParams.setToken(Util.getIMEI());
        addSubscribe(ApiManger.getInstance().getApiService().getImInfo(imInfoParams)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<ImInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<ImInfo> result) {
                        UserVo user = new UserVo();
                        user.setLoginName(result.obj.imLoginName);
                        user.setOid(result.obj.imUserId);
                        // The IM client is marked logged in before MainActivity opens with type 1,
                        // and the cache is built before this activity finishes.
                        ImClient.getInstance().loginSuccess(user);
                        MainActivity.startByType(mContext, 1);
                        CacheHelper.getInstance().buildCache();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                }, failAction));
    }
}
