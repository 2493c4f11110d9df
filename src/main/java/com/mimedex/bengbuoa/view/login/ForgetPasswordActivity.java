/*
 * Resets an account password using an SMS verification code. When a user is logged in, their
 * stored phone number is filled in and locked. A tap on the captcha view requests a code. A tap on
 * the submit button runs ordered checks on the number, the code and the two new-password fields,
 * then sends only the MD5 hash of the new password. After a reset, a logged-in user is logged out
 * and any other user is returned to the previous screen.
 */
package com.mimedex.bengbuoa.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.param.ForgetPwdParams;
import com.mimedex.bengbuoa.model.param.GetCodeParams;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.MD5;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.widget.CleanableEditText;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.ValidCodeTextView;
import com.mimedex.bengbuoa.ztest.chat.util.StringUtil;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.etLoginAccount)
    CleanableEditText etLoginAccount;
    @BindView(R.id.captchaCode)
    EditText captchaCode;
    @BindView(R.id.imgCaptcha)
    ValidCodeTextView imgCaptcha;
    @BindView(R.id.pleaseSetANewPassword)
    CleanableEditText pleaseSetANewPassword;
    @BindView(R.id.pleaseEnterYourNewPasswordAgain)
    CleanableEditText pleaseEnterYourNewPasswordAgain;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    public static void start(Context context) {

        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        ButterKnife.bind(this);
        initView();
    }

    /**
     * A non-null app.getUserInfo() marks a logged-in user, both here and in submit's success path.
     * In that case the phone comes from the stored user and editing is disabled, so the code and
     * the reset go to that number.
     */
    private void initView() {
        topbar.setTopBarClickListener(this);
        if (app.getUserInfo() != null) {
            etLoginAccount.setText(app.getUserInfo().phone);
            etLoginAccount.setEnabled(false);
        }
    }

    /**
     * The checks stop at the first failure and show a toast. Their order is: number, code, new
     * password present, at least 8 characters, StringUtil.isPassword, confirmation present, then
     * both passwords equal. Each empty-field message reuses that field's hint.
     */
    @OnClick({R.id.imgCaptcha, R.id.btnLogin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCaptcha:
                getVerificationCode();
                break;
            case R.id.btnLogin:
                // This local variable shadows the field of the same name, so the field is reached
                // through this.
                String etLoginAccount = this.etLoginAccount.getText().toString();
                if (TextUtils.isEmpty(etLoginAccount)) {
                    showToast(this.etLoginAccount.getHint().toString());
                    return;
                }
                String captchaCode = this.captchaCode.getText().toString();
                if (TextUtils.isEmpty(captchaCode)) {
                    showToast(this.captchaCode.getHint().toString());
                    return;
                }
                String newPsd = pleaseSetANewPassword.getText().toString();
                if (TextUtils.isEmpty(newPsd)) {
                    showToast(pleaseSetANewPassword.getHint().toString());
                    return;
                }
                // Example: "Ab1!xyz" has 7 characters, so it fails here and the message shows 8; a
                // password of 8 characters goes on to the StringUtil.isPassword check.
                int psdLen = 8;
                if (newPsd.length() < psdLen) {
                    showToast("新密码至少为" + psdLen + "位");
                    return;
                }
                if (!StringUtil.isPassword(newPsd)) {
                    showToast("新密码至少包含数字、大写字母、小写字母、特殊字符中的三种");
                    return;
                }
                String passwordAgain = pleaseEnterYourNewPasswordAgain.getText().toString();
                if (TextUtils.isEmpty(passwordAgain)) {
                    showToast(pleaseEnterYourNewPasswordAgain.getHint().toString());
                    return;
                }
                // The two passwords are compared as plain text before hashing, so they must match
                // exactly, case included.
                if (!newPsd.equals(passwordAgain)) {
                    showToast("两次新密码不一致");
                    return;
                }
                // Only the MD5 digest of the new password is passed on to the request.
                submit(etLoginAccount, captchaCode, MD5.md5(newPsd));
                break;
            default:
        }
    }

    /**
     * Requests an SMS code for the typed number, sending type 2 and the device IMEI. No loading
     * view is shown. On success imgCaptcha is started and the server's message is shown. A server
     * error runs the base handling and then shows its message. A transport failure goes to
     * failAction, a field of BaseActivity.
     */
    private void getVerificationCode() {
        String etLoginAccount = this.etLoginAccount.getText().toString();
        if (TextUtils.isEmpty(etLoginAccount)) {
            showToast(this.etLoginAccount.getHint().toString());
            return;
        }
        GetCodeParams getCodeParams = new GetCodeParams();
        getCodeParams.setImei(Util.getIMEI());
        getCodeParams.setLinkTel(etLoginAccount);
        getCodeParams.setType(2);
        addSubscribe(ApiManger.getInstance().getApiService().getCode(getCodeParams)
                .compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                        imgCaptcha.start();
                        showToast(result.msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showToast(msg);
                    }
                }, failAction));
    }

    /**
     * Builds the reset request from the number, the code and the already hashed password. The
     * loading view shown first is dismissed on every outcome.
     */
    private void submit(String linkTel, String code, String password) {
        ForgetPwdParams forgetPwdParams = new ForgetPwdParams();
        forgetPwdParams.setLinkTel(linkTel);
        forgetPwdParams.setCode(code);
        forgetPwdParams.setPassword(password);
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().forgetPwd(forgetPwdParams)
                .compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        disMissLoadingView();
                        // A logged-in user is logged out with app.logout(false) instead of
                        // returning to the previous screen; when there is no user, the activity
                        // simply finishes.
                        if (app.getUserInfo() != null) {
                            showToast("修改成功 请重新登录！");
                            app.logout(false);
                        } else {
                            showToast("修改成功！");
                            finish();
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
}
