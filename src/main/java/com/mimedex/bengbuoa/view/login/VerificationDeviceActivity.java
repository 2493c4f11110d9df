/*
 * Verifies a new device before login. The user enters an account, which may be prefilled from the
 * "link_tel" extra, and taps imgCaptcha to request a code of type 2. They then submit the code
 * together with the account, the user oid and the device IMEI. On success the user info is stored,
 * the login status is set, an IM login starts, the main screen opens and the cache is built. This
 * screen finishes only after the IM login succeeds. Each request is scheduled with
 * RxUtil.normalSchedulers and registered with addSubscribe.
 */
package com.mimedex.bengbuoa.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.mimedex.bengbuoa.model.param.GetCodeParams;
import com.mimedex.bengbuoa.model.param.ImInfoParams;
import com.mimedex.bengbuoa.model.param.VerEquipmentParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.view.main.MainActivity;
import com.mimedex.bengbuoa.widget.CleanableEditText;
import com.mimedex.bengbuoa.widget.ValidCodeTextView;
import com.galvelix.client.immodel.ImClient;
import com.galvelix.model.UserVo;

/**
 * 验证设备
 */
public class VerificationDeviceActivity extends BaseActivity {

    @BindView(R.id.etLoginAccount)
    CleanableEditText etLoginAccount; //登录账号
    @BindView(R.id.captchaCode)
    EditText captchaCode; //验证码
    @BindView(R.id.imgCaptcha)
    ValidCodeTextView imgCaptcha;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    /**
     * Refreshed from the account field on every getLoginName call, so it always holds the account
     * as last read.
     */
    private String loginName = null;

    /**
     * The extra key must match the one read in onCreate; a null or empty value leaves the account
     * field blank.
     */
    public static void start(Context context, String linkTel) {
        Intent intent = new Intent(context, VerificationDeviceActivity.class);
        intent.putExtra("link_tel", linkTel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_device);
        ButterKnife.bind(this);
        String linkTel = getIntent().getStringExtra("link_tel");
        // When an account is supplied, it fills the account field and moves focus to the code
        // field, since only the code remains to be typed.
        if (CommonUtil.isNotEmpty(linkTel)) {
            etLoginAccount.setText(linkTel);
            captchaCode.requestFocus();
        }
    }

    @OnClick({R.id.btnLogin, R.id.imgCaptcha})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                enterTheSystem();
                break;
            case R.id.imgCaptcha:
                getVerificationCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        GetCodeParams params = new GetCodeParams();
        //Imei 非登录传手机唯一ID
        params.setImei(Util.getIMEI());
        //linkTel 登录时用户输入的账号
        params.setLinkTel(getLoginName());
        //type 2 更换设备验证码
        params.setType(2);

        // Server-side errors come back in onError with a message. Other failures go to the shared
        // failAction.
        addSubscribe(ApiManger.getInstance()
                .getApiService()
                .getCode(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                        // imgCaptcha.start runs only when the server accepts the request, not on
                        // an error.
                        imgCaptcha.start();
                        String msg = result.msg;
                        // The message text comes from the server response and is shown as is.
                        showToast(msg);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // super.onError runs first, then the server's message is shown.
                        super.onError(errorCode, message);
                        showToast(message);
                    }
                }, failAction));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops imgCaptcha when the screen is destroyed, matching the start call made after a
        // successful code request.
        imgCaptcha.stop();
    }

    private String getLoginName() {
        // Reads the field at call time, so both the code request and the login use whatever
        // account is currently typed.
        loginName = etLoginAccount.getText().toString();
        return loginName;
    }

    /**
     * 登录系统
     */
    private void enterTheSystem() {
        VerEquipmentParams params = new VerEquipmentParams();
        // The code is sent as typed, including an empty string.
        params.setCode(captchaCode.getText().toString());
        params.setLinkTel(getLoginName());
        params.setOid(app.getUserOid());
        //新设备唯一ID（ IMEI）
        params.setToken(Util.getIMEI());

        addSubscribe(ApiManger.getInstance()
                .getApiService()
                .verificationEquipment(params)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<UserInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<UserInfo> result) {
                        LogX.d(TAG, "onSuccess() called with: result = [" + result + "]");
                        // The user info is stored and the login status set before doImLogin runs,
                        // and doImLogin reads app.getUserOid. The main screen and the cache build
                        // follow in that order.
                        app.setUserInfo(result.obj);
                        CacheHelper.getInstance().setLoginStatus(true);
                        doImLogin();
                        MainActivity.startByType(mContext, 1);
                        CacheHelper.getInstance().buildCache();
                    }


                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        showToast(message);
                    }
                }, failAction));
    }

    /**
     * Uses its own fail action that also shows a toast, unlike the shared failAction. If the IM
     * request fails, this screen is not finished and stays behind the main screen.
     */
    private void doImLogin() {
        ImInfoParams imInfoParams = new ImInfoParams();
        imInfoParams.setUserOid(app.getUserOid());
        imInfoParams.setToken(Util.getIMEI());
        addSubscribe(ApiManger.getInstance()
                .getApiService()
                .getImInfo(imInfoParams)
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase<ImInfo>>() {
                    @Override
                    public void onSuccess(ResultBase<ImInfo> imInfo) {
                        LogX.d(TAG, "--------------------------IM 登陆成功 -------------------------------"
                                + "  \nonSuccess() called with: result = [" + imInfo + "]");
                        // The IM login name and IM user id from the response become the UserVo
                        // handed to ImClient.
                        ImInfo imInfo1 = imInfo.obj;
                        UserVo userVo = new UserVo();
                        userVo.setLoginName(imInfo1.imLoginName);
                        userVo.setOid(imInfo1.imUserId);
                        ImClient.getInstance().loginSuccess(userVo);
                        // This screen finishes only here, after the IM login has been reported to
                        // ImClient.
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);
                        showToast(message);
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        showToast(message);
                    }
                }));
    }

}
