/*
 * Binds a phone number to the current user's account and then completes login. A tap on the
 * captcha view requests an SMS code for the typed number. A tap on the login button sends the
 * number, the code and the device IMEI through bindLinkTelParams, which onCreate seeds with the
 * user oid. On success the returned user is stored, login status is set, IM credentials are
 * fetched, MainActivity opens and the cache is built. The activity finishes only when the IM fetch
 * succeeds, and both network paths stop to ask for READ_PHONE_STATE when it is missing.
 */
package com.mimedex.bengbuoa.view.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import com.mimedex.bengbuoa.model.ImInfo;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.BindLinkTelParams;
import com.mimedex.bengbuoa.model.param.GetCodeParams;
import com.mimedex.bengbuoa.model.param.ImInfoParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.view.main.MainActivity;
import com.mimedex.bengbuoa.widget.CleanableEditText;
import com.mimedex.bengbuoa.widget.TopBar;
import com.mimedex.bengbuoa.widget.ValidCodeTextView;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.model.UserVo;

public class BindPhoneNumberActivity extends BaseActivity {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.etLoginAccount)
    CleanableEditText mEtLoginAccount;
    @BindView(R.id.captchaCode)
    EditText mCaptchaCode;
    @BindView(R.id.imgCaptcha)
    ValidCodeTextView mImgCaptcha;
    @BindView(R.id.btnLogin)
    Button mBtnLogin;
    /**
     * Shared request object filled in stages: the oid in onCreate, then the tel and code on each
     * login tap, then the token just before sending. Tel and code are set before the permission
     * check, so a tap that stops there leaves them set; the next tap overwrites them anyway.
     */
    BindLinkTelParams bindLinkTelParams = new BindLinkTelParams();

    /**
     * Plain launcher with no extras; all input comes from the fields on screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindPhoneNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_number);
        ButterKnife.bind(this);
        topbar.setTopBarClickListener(this);
        // The oid is read once, when the activity is created; later taps only add the tel, code
        // and token.
        bindLinkTelParams.setOid(app.getUserOid());
    }

    /**
     * One handler for both views; the binding class below attaches it to each view through a
     * debouncing listener.
     */
    @OnClick({R.id.imgCaptcha,R.id.btnLogin})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.imgCaptcha:
                getVerificationCode();
                break;
            case R.id.btnLogin:
                String etLoginAccount = mEtLoginAccount.getText().toString();
                String verificationCode = mCaptchaCode.getText().toString();
                // Only emptiness is checked here; the format of the number and of the code is not
                // validated on the client.
                if (TextUtils.isEmpty(etLoginAccount)) {
                    showToast("请输入手机号" );
                    return;
                }
                if (TextUtils.isEmpty(verificationCode)) {
                    showToast("请输入验证码" );
                    return;
                }
                bindLinkTelParams.setLinkTel(etLoginAccount);
                bindLinkTelParams.setCode(verificationCode);
                // The IMEI is read only once READ_PHONE_STATE is granted. Otherwise the permission
                // is requested with request code 1001 and the tap ends, so the bind runs only on a
                // later tap after the user grants it.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                            1001);
                    return;
                }
                bindLinkTelParams.setCurrentToken(Util.getIMEI());
                bindingLinkTel();
                break;
            default:
        }
    }
    /**
     * Asks the server for an SMS code for the typed number, sending type 1 and the device IMEI.
     * When the number is empty, the field's own hint is shown as the message. The loading view is
     * dismissed on all three outcomes: success, server error and transport failure. Only on
     * success is mImgCaptcha started and the server's message shown.
     */
    private void getVerificationCode() {
        String etLoginAccount = mEtLoginAccount.getText().toString();
        if (TextUtils.isEmpty(etLoginAccount)) {
            showToast(mEtLoginAccount.getHint().toString());
            return;
        }
        GetCodeParams getCodeParams = new GetCodeParams();
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                    1001);
            return;
        }
        getCodeParams.setImei(Util.getIMEI());
        getCodeParams.setLinkTel(etLoginAccount);
        getCodeParams.setType(1);
        showLoading();
        addSubscribe(ApiManger.getInstance().getApiService().getCode(getCodeParams)
                .compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        disMissLoadingView();
                        mImgCaptcha.start();
                        showToast(result.msg);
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
                })
        );

    }
    /**
     * Sends bindLinkTelParams as onViewClicked left it. No loading view is shown for this request,
     * so the error paths only call the base handling and then show a toast.
     */
    private void bindingLinkTel() {
        addSubscribe(ApiManger.getInstance().getApiService().bindingLinkTel(bindLinkTelParams)
                .compose(RxUtil.normalSchedulers()).subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<UserInfo> result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                        CacheHelper.insertAudit("绑定手机号");
                        // Order matters: the user info is stored and the login status set before
                        // doImLogin, which reads app.getUserOid() for its request.
                        app.setUserInfo(result.obj);
                        CacheHelper.getInstance().setLoginStatus(true);
                        // doImLogin only subscribes and returns at once, so MainActivity is
                        // started with type 1 before the IM result arrives.
                        doImLogin();
                        MainActivity.startByType(mContext,1);
                        CacheHelper.getInstance().buildCache();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        showToast(msg);
                    }
                }));
    }
    /**
     * Fetches IM credentials for the user oid, sending the IMEI as the token. It passes the IM
     * login name and user id to ImClient as a UserVo.
     */
    private void doImLogin() {
        ImInfoParams imInfoParams = new ImInfoParams();
        imInfoParams.setUserOid(app.getUserOid());
        imInfoParams.setToken(Util.getIMEI());

        addSubscribe(ApiManger.getInstance().getApiService().getImInfo(imInfoParams).compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<ImInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<ImInfo> result) {
                        LogX.d(TAG, "--------------------------IM 登陆成功 -------------------------------  \nonSuccess() called with: result = " +
                                "[" + result + "]");
                        ImInfo imInfo = result.obj;

                        //桥接IM登陆相关
                        UserVo user = new UserVo();
                        user.setLoginName(imInfo.imLoginName);
                        user.setOid(imInfo.imUserId);
                        ImClient.getInstance().loginSuccess(user);
                        // finish() runs only on this success path. After an IM error or failure
                        // this screen stays in the back stack and shows only a toast.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showToast(msg);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        showToast(msg);
                    }
                }));
    }
}
