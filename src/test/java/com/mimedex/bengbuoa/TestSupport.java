package com.mimedex.bengbuoa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.model.param.LoginParams;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.MD5;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.data.ApiManger;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for tests that run the app against the stand-in server (started in-process).
 */
public final class TestSupport {
    public static final String PASSWORD = "Abc12345";

    private TestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Logs in as the program does after a successful login: user stored, login flag set.
     */
    public static UserInfo login(String account) {
        LoginParams params = new LoginParams();
        params.setAccount(account);
        params.setPassword(MD5.md5(PASSWORD));
        params.setCurrentToken(Util.getIMEI());
        UserInfo user = ApiManger.getInstance().getApiService().userLogin(params).blockingFirst().obj;
        App.getInstance().setUserInfo(user);
        CacheHelper.getInstance().setLoginStatus(true);
        return user;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The activity the given one started last, or null.
     */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
