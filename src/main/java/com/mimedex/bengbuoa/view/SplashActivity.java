/*
 * Decides which screen opens at launch. A first run opens the guide. A saved login with
 * phone-state permission is checked against the server. Every other case goes to login.
 * verificationDevice sends that check, routes success to the main page and any other outcome to
 * login. Every route to login or main goes through delayShowActivity, which waits two seconds,
 * switches screens and then asks Beta for an upgrade check.
 */
package com.mimedex.bengbuoa.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.gyf.barlibrary.ImmersionBar;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.mimedex.bengbuoa.base.ResultBase;
import com.mimedex.bengbuoa.data.ApiFailAction;
import com.mimedex.bengbuoa.data.ApiManger;
import com.mimedex.bengbuoa.data.ApiSuccessAction;
import com.mimedex.bengbuoa.model.param.VerificationDeviceParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.RxUtil;
import com.mimedex.bengbuoa.view.login.LoginActivity;
import com.mimedex.bengbuoa.view.main.MainActivity;
import com.tencent.bugly.beta.Beta;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar();
        setContentView(R.layout.activity_splash);
        // When the first-in flag is set, the guide opens at once, without the two-second delay or
        // the upgrade check.
        if (CacheHelper.getInstance().getFirstInStatus()) {
            GuideActivity.start(mContext);
        } else if (CacheHelper.getInstance().getLoginStatus()) {
            // without the phone state permission the device can't be verified
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                delayShowActivity(LoginActivity.class);
                return;
            }
            verificationDevice();
        } else {
            delayShowActivity(LoginActivity.class);
        }
    }

    private void verificationDevice() {
        addSubscribe(ApiManger.getInstance().getApiService()
                .verificationDevice(new VerificationDeviceParams())
                .compose(RxUtil.normalSchedulers())
                .subscribe(new ApiSuccessAction<ResultBase>() {
                    @Override
                    public void onSuccess(ResultBase result) {
                        // On success the login flag is written again and the cache is rebuilt
                        // before the delayed move to the main page.
                        CacheHelper.getInstance().setLoginStatus(true);
                        CacheHelper.getInstance().buildCache();
                        delayShowActivity(MainActivity.class);
                    }

                    @Override
                    public boolean onResponse(ResultBase response) {
                        // When ApiSuccessAction calls onResponse, the user is sent to login rather
                        // than the main page.
                        delayShowActivity(LoginActivity.class);
                        return false;
                    }
                }, new ApiFailAction() {
                    @Override
                    public void onFail(String errorMsg) {
                        // A failed request shows its error text and then falls back to login as
                        // well.
                        super.onFail(errorMsg);
                        showToast(errorMsg);
                        delayShowActivity(LoginActivity.class);
                    }
                }));
    }

    @Override
    public ImmersionBar immersionBar() {
        return ImmersionBar.with(this).fullScreen(true);
    }

    // opens the login page or the main page after a short delay, then checks for upgrades
    public void delayShowActivity(final Class<?> cls) {
        // new Handler() attaches to the calling thread's Looper, so this method must be called
        // from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When mContext is null no screen opens, but the upgrade check below still runs.
                if (mContext != null) {
                    // Only LoginActivity goes through skipActivity. Any other class passed in
                    // opens MainActivity with type 2 and finishes this screen, so the value of cls
                    // matters only for that comparison.
                    if (cls == LoginActivity.class) {
                        skipActivity(cls);
                    } else {
                        MainActivity.startByType(mContext, 2);
                        finish();
                    }
                }
                Beta.checkUpgrade(false, false);
            }
        }, 2000);
    }
}
