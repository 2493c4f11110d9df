/*
 * Sets up plugins and libraries, keeps the signed-in user, tracks every live activity, and asks
 * for the gesture password when the app returns to the foreground. Activity callbacks keep the
 * activities list and a started-activity counter; the counter leaving zero marks coming to the
 * foreground, and reaching zero saves the background time that CacheHelper's check uses later.
 * logout clears the login state and user, finishes every tracked activity, then opens a fresh
 * login task.
 */
package com.mimedex.bengbuoa;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.galvelix.client.ImManager;
import com.mimedex.bengbuoa.model.UserInfo;
import com.mimedex.bengbuoa.plugin.MyRePluginCallbacks;
import com.mimedex.bengbuoa.plugin.MyRePluginEventCallbacks;
import com.mimedex.bengbuoa.util.C;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.GsonUtil;
import com.mimedex.bengbuoa.util.PrefUtility;
import com.mimedex.bengbuoa.view.SplashActivity;
import com.mimedex.bengbuoa.view.login.LoginActivity;
import com.mimedex.bengbuoa.view.login.ValidateGuestureActivity;
import com.mimedex.bengbuoa.ztest.NimUIKit;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginConfig;
import com.tencent.bugly.Bugly;

import java.util.ArrayList;
import java.util.List;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Request code handed to ValidateGuestureActivity.start when the lock screen is opened.
     */
    private static final int REQUEST_CODE_GESTURE = 0x66;
    private static App instance;
    private UserInfo userInfo;
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Activities between onStart and onStop; zero means no page of the app is visible.
     */
    private int startedCount;
    /**
     * Set when the counter leaves zero; cleared by the first started activity other than
     * SplashActivity, which then runs the gesture check.
     */
    private boolean lockPending;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // RePlugin is hooked in here, before onCreate runs, together with its callback objects.
        RePlugin.App.attachBaseContext(this, new RePluginConfig()
                .setCallbacks(new MyRePluginCallbacks(this))
                .setEventCallbacks(new MyRePluginEventCallbacks(this)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefUtility.init(this);
        Utils.init(this);
        Bugly.init(this, "", false);
        registerActivityLifecycleCallbacks(this);
        NimUIKit.init(this);
    }

    /**
     * 当前登录用户, 重启后从偏好设置恢复
     */
    public UserInfo getUserInfo() {
        // While the cached value is null the saved JSON is parsed again on every call.
        if (userInfo == null) {
            userInfo = GsonUtil.parseJson(PrefUtility.get(C.PrefName.PREF_LOGIN_USER_INFO, ""), UserInfo.class);
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        // Passing null deletes the saved copy instead of storing JSON for null.
        if (userInfo == null) {
            PrefUtility.del(C.PrefName.PREF_LOGIN_USER_INFO);
        } else {
            PrefUtility.put(C.PrefName.PREF_LOGIN_USER_INFO, GsonUtil.toJson(userInfo));
        }
    }

    public String getUserOid() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.oid;
    }

    /**
     * 退出登录, 回到登录页
     */
    public void logout(boolean isKicked) {
        // Login status and user are cleared before the pages close, so a gesture check started
        // meanwhile sees the user as logged out.
        CacheHelper.getInstance().setLoginStatus(false);
        setUserInfo(null);
        ImManager.logout(null);
        exitApp();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 关闭所有页面(进程保留)
     */
    public void exitApp() {
        // Iterates over a copy because finishing leads to onActivityDestroyed, which removes
        // entries from the list.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: a cold start opens SplashActivity (0 to 1, lock pending, check skipped), then
        // the next page starts and runs the check.
        if (startedCount++ == 0) {
            lockPending = true;
        }
        // 回到前台: 超过设定时间需验证手势密码 (冷启动时等启动页打开下一个页面后再验证)
        if (lockPending && !(activity instanceof SplashActivity)) {
            lockPending = false;
            CacheHelper cacheHelper = CacheHelper.getInstance();
            if (cacheHelper.getLoginStatus() && cacheHelper.EnableGesturePassword()
                    && cacheHelper.GesturePasswordTime(System.currentTimeMillis())
                    && !(activity instanceof ValidateGuestureActivity)) {
                ValidateGuestureActivity.start(activity, REQUEST_CODE_GESTURE);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the stop that takes the counter to zero records the time; moving between two pages
        // starts the new one before stopping the old, so it stays above zero.
        if (--startedCount == 0) {
            CacheHelper.getInstance().setBackTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
