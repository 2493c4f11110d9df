/*
 * Shows a splash layout for two seconds. It then opens the main screen if ImClient already holds a
 * user, and the login screen otherwise.
 */
package com.mimedex.bengbuoa.ztest;

import android.os.Bundle;
import android.os.Handler;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.base.BaseActivity;
import com.galvelix.client.immodel.ImClient;

public class IMTestSplashActivity extends BaseActivity {

    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_test_activity_splash);

        if (ImClient.getInstance().getUserVo() != null) {
            delayShowActivity(IMTestMainActivity.class);
        } else {
            delayShowActivity(IMTestLoginActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed jump, so leaving the splash early does not open the next
        // screen afterwards.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }



    /**
     * Each call makes a new Handler in mHandler, so onDestroy can cancel only the latest call's
     * jump.
     */
    public void delayShowActivity(final Class<?> cls) {
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                skipActivity(cls);
            }
        }, 2000);
    }
}
