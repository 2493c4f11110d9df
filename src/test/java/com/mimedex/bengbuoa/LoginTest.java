/*
 * Tests the app's login and account flows under Robolectric against a local HTTP server that is
 * started once and reset before each test. Preferences are cleared before and after each test, so
 * saved login, theme and gesture settings never carry over. Tests fill fields and tap views
 * through click(), then poll with waitStarted or TestSupport.waitFor until the asynchronous work
 * starts the next activity or shows a toast. stub() calls the server's stub routes to reset data,
 * switch the department download off and on, and list audit rows. SMS codes are read back from the
 * toast a screen shows once a code is requested.
 */
package com.mimedex.bengbuoa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvelix.client.immodel.ImClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mimedex.bengbuoa.base.KeepAliveActivity;
import com.mimedex.bengbuoa.model.ITreeNote;
import com.mimedex.bengbuoa.model.OrgStructInfo;
import com.mimedex.bengbuoa.util.C;
import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.util.DbHelper;
import com.mimedex.bengbuoa.util.PrefUtility;
import com.mimedex.bengbuoa.util.Util;
import com.mimedex.bengbuoa.view.SplashActivity;
import com.mimedex.bengbuoa.view.login.BindPhoneNumberActivity;
import com.mimedex.bengbuoa.view.login.ForgetPasswordActivity;
import com.mimedex.bengbuoa.view.login.LoginActivity;
import com.mimedex.bengbuoa.view.login.SetGesturePasswordActivity;
import com.mimedex.bengbuoa.view.login.ValidateGuestureActivity;
import com.mimedex.bengbuoa.view.login.VerificationDeviceActivity;
import com.mimedex.bengbuoa.view.main.MainActivity;
import com.mimedex.bengbuoa.view.my.setting.SettingActivity;
import com.mimedex.bengbuoa.view.my.setting.ThemeSkinActivity;
import com.mimedex.bengbuoa.widget.lockpattern.widget.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.galvelix.data.IMApiManger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, auto-login, phone binding, device verification, password reset, gesture lock,
 * keep-alive, theme, offline caches, audit trail and logout, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void freshServerAndDevice() {
        stub("stub/reset");
        PrefUtility.getPref().edit().clear().commit();
        // The phone-state permission is granted in every test; several tests compare the device id
        // from Util.getIMEI() with the stored androidToken.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The first-run status is set false for every test, so each screen and the splash route
        // below start with it off.
        CacheHelper.getInstance().setFirstInStatus(false);
    }

    /**
     * Runs what clicks posted (ButterKnife re-enables its clicks from a posted runnable) and drops
     * this test's preferences (login, theme, gesture lock), which the cached prefs keep otherwise.
     */
    @After
    public void idleAndForget() {
        ShadowLooper.idleMainLooper();
        PrefUtility.getPref().edit().clear().commit();
    }

    @Test
    public void loginWithAccountAndPasswordSignsIntoImAndOpensMain() {
        LoginActivity login = loginWith("zhangsan", TestSupport.PASSWORD);
        Intent main = waitStarted(login, MainActivity.class);
        // A password login passes TYPE 1 to the main screen, while the splash route with a saved
        // login passes 2 (checked in the next test).
        assertEquals(1, main.getIntExtra(C.IntentKey.TYPE, 0));
        assertEquals("u0002", App.getInstance().getUserOid());
        assertTrue(CacheHelper.getInstance().getLoginStatus());
        // The app user u0002 is also signed into IM as im0002.
        assertEquals("im0002", ImClient.getInstance().getUserVoOid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void savedLoginIsCheckedAtStartMainForThisDeviceLoginForAnother() {
        TestSupport.login("zhangsan");
        // Deleting the org data means the wait below proves that the splash path fetches and
        // stores department d02 again.
        DbHelper.getInstance().deleteAllOrgStruct();
        Intent main = splashRoute();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra(C.IntentKey.TYPE, 0));
        TestSupport.waitFor("org tree cached on the way to main", () -> DbHelper.getInstance().query("d02") != null);

        TestSupport.login("lisi"); // lisi's account is bound to another device
        assertEquals(LoginActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void userWithoutPhoneBindsOneWithSmsCode() {
        Intent bind = waitStarted(loginWith("wangwu", TestSupport.PASSWORD), BindPhoneNumberActivity.class);
        BindPhoneNumberActivity screen = TestSupport.start(BindPhoneNumberActivity.class, bind);
        ((EditText) screen.findViewById(R.id.etLoginAccount)).setText("13900000004");
        ((EditText) screen.findViewById(R.id.captchaCode)).setText(smsCode(screen));
        click(screen, R.id.btnLogin);
        waitStarted(screen, MainActivity.class);
        assertEquals("13900000004", App.getInstance().getUserInfo().phone);
        // Binding stores this device's id as the user's androidToken.
        assertEquals(Util.getIMEI(), App.getInstance().getUserInfo().androidToken);
        TestSupport.waitFor("IM login", screen::isFinishing);
    }

    @Test
    public void newDeviceIsVerifiedWithSmsCodeAndTheVerifiedUserKept() {
        Intent verify = waitStarted(loginWith("lisi", TestSupport.PASSWORD), VerificationDeviceActivity.class);
        VerificationDeviceActivity screen = TestSupport.start(VerificationDeviceActivity.class, verify);
        // The verification screen comes filled with the account's phone number from the server.
        assertEquals("13800000003", ((EditText) screen.findViewById(R.id.etLoginAccount)).getText().toString());
        ((EditText) screen.findViewById(R.id.captchaCode)).setText(smsCode(screen));
        click(screen, R.id.btnLogin);
        waitStarted(screen, MainActivity.class);
        assertEquals(Util.getIMEI(), App.getInstance().getUserInfo().androidToken);
        assertTrue(CacheHelper.getInstance().getLoginStatus());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() {
        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        click(login, R.id.tvForgetPassword);
        ForgetPasswordActivity screen = TestSupport.start(ForgetPasswordActivity.class, TestSupport.nextStarted(login));
        ((EditText) screen.findViewById(R.id.etLoginAccount)).setText("13800000005");
        ((EditText) screen.findViewById(R.id.captchaCode)).setText(smsCode(screen));
        ((EditText) screen.findViewById(R.id.pleaseSetANewPassword)).setText("Xyz98765");
        ((EditText) screen.findViewById(R.id.pleaseEnterYourNewPasswordAgain)).setText("Xyz98765");
        click(screen, R.id.btnLogin);
        TestSupport.waitFor("password reset", screen::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // The reset is only proven stored on the server when the new password logs the account in.
        waitStarted(loginWith("zhaoliu", "Xyz98765"), MainActivity.class);
    }

    @Test
    public void gesturePatternSetInSettingsUnlocksAppBackAfterTenMinutes() throws InterruptedException {
        TestSupport.login("zhangsan");
        // Rows already on the server are counted first, so the check below is relative rather than
        // an absolute count.
        int audited = auditRows("开启手势密码");
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        click(settings.get(), R.id.iv_gesture_password);
        Intent setIntent = TestSupport.nextStarted(settings.get());
        ActivityController<SetGesturePasswordActivity> set =
                Robolectric.buildActivity(SetGesturePasswordActivity.class, setIntent).setup();
        LockPatternView setView = set.get().findViewById(R.id.locusview);
        // The pattern is drawn twice, once to enter it and once to confirm it; after a matching
        // second draw the screen sets RESULT_OK and finishes.
        draw(setView, 0, 1, 2, 4, 6, 7, 8);
        draw(setView, 0, 1, 2, 4, 6, 7, 8);
        assertEquals(Activity.RESULT_OK, shadowOf(set.get()).getResultCode());
        assertTrue(set.get().isFinishing());
        set.pause().stop().destroy();
        // The set screen is torn down, and its result is handed to the settings screen with
        // receiveResult, which selects the switch and writes the audit row.
        shadowOf(settings.get()).receiveResult(setIntent, Activity.RESULT_OK, null);
        assertTrue(settings.get().findViewById(R.id.iv_gesture_password).isSelected());
        TestSupport.waitFor("audit row", () -> auditRows("开启手势密码") > audited);
        Thread.sleep(500); // a second row for the same switch-on would arrive by now
        // The row count must have grown by exactly one.
        assertEquals(audited + 1, auditRows("开启手势密码"));

        settings.pause().stop(); // the app goes to the background: the time is noted
        // Going to the background saves the time under "startTime", which must be within a minute
        // of now.
        long backTime = PrefUtility.get("startTime", -1L);
        assertTrue(System.currentTimeMillis() - backTime < 60000);
        CacheHelper.getInstance().setBackTime(backTime - 11 * 60 * 1000L); // as if 11 minutes ago
        // Starting again after the back time was moved more than ten minutes back must open the
        // pattern check screen.
        settings.start();
        Intent validate = TestSupport.nextStarted(settings.get());
        assertEquals(ValidateGuestureActivity.class.getName(), validate.getComponent().getClassName());
        ValidateGuestureActivity lock = TestSupport.start(ValidateGuestureActivity.class, validate);
        LockPatternView lockView = lock.findViewById(R.id.locusview);
        // A four-dot pattern that differs from the stored one shows the error text and leaves the
        // lock open; the stored pattern then finishes it.
        draw(lockView, 0, 3, 6, 7);
        assertEquals(lock.getString(R.string.gesture_error), ((TextView) lock.findViewById(R.id.tv_status)).getText());
        assertFalse(lock.isFinishing());
        draw(lockView, 0, 1, 2, 4, 6, 7, 8);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void screenOffOpensKeepAliveScreenThatClosesWhenUnlocked() {
        LoginActivity screen = TestSupport.start(LoginActivity.class, null);
        // The screen-off broadcast makes the app start KeepAliveActivity, and the user-present
        // broadcast makes that screen finish.
        screen.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent keepAlive = TestSupport.nextStarted(screen);
        assertEquals(KeepAliveActivity.class.getName(), keepAlive.getComponent().getClassName());
        KeepAliveActivity pixel = TestSupport.start(KeepAliveActivity.class, keepAlive);
        pixel.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertTrue(pixel.isFinishing());
    }

    @Test
    public void skinChosenInSettingsRestartsAppAndColoursScreens() {
        ThemeSkinActivity skins = TestSupport.start(ThemeSkinActivity.class, null);
        RecyclerView list = skins.findViewById(R.id.recycler_view);
        // The status view of row 2 is tapped and the dialog confirmed, which finishes the screen
        // and restarts from splash. Afterwards the login button must have the theme_red colour.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_status).performClick();
        confirmDialog();
        assertTrue(skins.isFinishing());
        assertEquals(SplashActivity.class.getName(), TestSupport.nextStarted(skins).getComponent().getClassName());

        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        ColorDrawable button = (ColorDrawable) login.findViewById(R.id.btnLogin).getBackground();
        assertEquals(ContextCompat.getColor(login, R.color.theme_red), button.getColor());
    }

    @Test
    public void cacheStoresDictionaryAndOrgTreeAndFallsBackToDbWhenFetchFails() {
        TestSupport.login("zhangsan");
        DbHelper db = DbHelper.getInstance();
        // The DB is emptied, so the waits prove that buildCache fetched and stored the USER_SEX
        // dictionary, department d02 and user u0002.
        db.deleteAllOrgStruct();
        CacheHelper cache = CacheHelper.getInstance();
        cache.buildCache();
        TestSupport.waitFor("dictionary and org tree stored", () -> !db.getParentCodeList("USER_SEX").isEmpty()
                && db.query("d02") != null && db.loadOid("u0002") != null);
        TestSupport.waitFor("tree built", () -> "综合科".equals(deptName(cache.getCacheOrgStructTree(), "d02")));

        // The local copy of d02 is renamed and the server's department download switched off. A
        // rebuilt tree showing the local name proves that getOrgStruct fell back to the database.
        OrgStructInfo d02 = db.query("d02");
        d02.deptName = "综合科(本地)";
        db.insertOrReplace(d02);
        stub("stub/deptListDown?down=true");
        try {
            cache.getOrgStruct(null);
            TestSupport.waitFor("tree rebuilt from the DB",
                    () -> "综合科(本地)".equals(deptName(cache.getCacheOrgStructTree(), "d02")));
        } finally {
            // The download is switched back on even when the wait fails.
            stub("stub/deptListDown?down=false");
        }
    }

    @Test
    public void turningGestureLockOffIsAuditedOnServer() {
        TestSupport.login("zhangsan");
        // The gesture lock is on before the screen opens, so the tap below turns it off.
        PrefUtility.put(C.PrefName.EnableGesturePassword, true);
        SettingActivity settings = TestSupport.start(SettingActivity.class, null);
        click(settings, R.id.iv_gesture_password);
        assertFalse(CacheHelper.getInstance().EnableGesturePassword());
        JsonObject[] row = new JsonObject[1];
        TestSupport.waitFor("audit row", () -> {
            // Each poll overwrites row[0] with every element in turn, so it ends as the last row
            // returned; the wait ends once any row exists.
            for (JsonElement e : (JsonArray) stub("stub/operateHistory?createBy=u0002")) {
                row[0] = e.getAsJsonObject();
            }
            return row[0] != null;
        });
        // An audit title is the action, then "Android ", and ends with the device id; the type is
        // 2.
        assertTrue(row[0].get("title").getAsString().startsWith("关闭手势密码Android "));
        assertTrue(row[0].get("title").getAsString().endsWith("唯一标识" + Util.getIMEI()));
        assertEquals(2, row[0].get("type").getAsInt());
    }

    @Test
    public void logoutInSettingsReturnsToLogin() {
        TestSupport.login("zhangsan");
        SettingActivity settings = TestSupport.start(SettingActivity.class, null);
        click(settings, R.id.tv_logout);
        confirmDialog();
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(CacheHelper.getInstance().getLoginStatus());
        assertNull(App.getInstance().getUserInfo());
    }

    @Test
    public void harmlessMistakesAreRefusedWithTheirMessage() {
        // An empty account is refused before any request, so its toast is read at once. A wrong
        // password needs the server's reply, so that toast is awaited.
        LoginActivity login = loginWith("", TestSupport.PASSWORD);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        loginWith("zhangsan", "wrong");
        TestSupport.waitFor("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestSupport.nextStarted(login));

        ForgetPasswordActivity forget = TestSupport.start(ForgetPasswordActivity.class, null);
        ((EditText) forget.findViewById(R.id.etLoginAccount)).setText("13800000005");
        ((EditText) forget.findViewById(R.id.captchaCode)).setText("123456");
        ((EditText) forget.findViewById(R.id.pleaseSetANewPassword)).setText("Ab1");
        click(forget, R.id.btnLogin);
        // A three-character password is refused on the screen with the length toast, without
        // waiting.
        assertEquals("新密码至少为8位", ShadowToast.getTextOfLatestToast());

        TestSupport.login("wangwu");
        BindPhoneNumberActivity bind = TestSupport.start(BindPhoneNumberActivity.class, null);
        ((EditText) bind.findViewById(R.id.etLoginAccount)).setText("13900000004");
        String code = smsCode(bind);
        ((EditText) bind.findViewById(R.id.captchaCode)).setText(code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.btnLogin);
        TestSupport.waitFor("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestSupport.nextStarted(bind));
    }

    // ---- helpers ----

    private static LoginActivity loginWith(String account, String password) {
        // Returns without waiting; callers wait for the started screen or the toast themselves.
        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etLoginAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        click(login, R.id.btnLogin);
        return login;
    }

    private static Intent waitStarted(Activity activity, Class<? extends Activity> cls) {
        // The one-element array lets the lambda keep the intent it found. The class name is then
        // asserted, so an unexpected screen fails here rather than later.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(cls.getSimpleName(), () -> (next[0] = TestSupport.nextStarted(activity)) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Taps a view and runs what the tap posted. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void confirmDialog() {
        // The looper runs before reading the latest dialog so a dialog shown by posted work
        // exists, and again after the tap so the positive button's work runs.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Splash with the saved login; the screen it routes to after checkLogin and its 2 s delay. */
    private static Intent splashRoute() {
        SplashActivity splash = TestSupport.start(SplashActivity.class, null);
        Intent[] next = new Intent[1];
        TestSupport.waitFor("route from splash", () -> (next[0] = TestSupport.nextStarted(splash)) != null);
        return next[0];
    }

    /** Taps "get code" and reads the code from the stand-in SMS message the screen shows. */
    private static String smsCode(Activity screen) {
        click(screen, R.id.imgCaptcha);
        TestSupport.waitFor("SMS code", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        String toast = ShadowToast.getTextOfLatestToast();
        // The code is everything after the full-width colon in the toast. Without that colon
        // indexOf gives -1 and the whole toast is returned.
        return toast.substring(toast.indexOf('：') + 1);
    }

    /** Draws the dots (row * 3 + column) on the pattern view with one touch gesture. */
    private static void draw(LockPatternView view, int... dots) {
        // Dots sit in a square of side min(w, h) centred in the padded area, each at (column +
        // 0.5) and (row + 0.5) thirds of the side. With a 300x400 area and no padding, size is 300
        // and the vertical offset is 50, so dot 4 lands at x=150, y=200.
        float w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float size = Math.min(w, h);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = view.getPaddingLeft() + (w - size) / 2 + size / 3 * (dots[i] % 3 + 0.5f);
            float y = view.getPaddingTop() + (h - size) / 2 + size / 3 * (dots[i] / 3 + 0.5f);
            // The first point is ACTION_DOWN and later ones ACTION_MOVE, timed down + i. ACTION_UP
            // follows at the last point, so a single dot gives a down and an up at the same spot.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static String deptName(List<ITreeNote> nodes, String oid) {
        for (ITreeNote node : nodes) {
            if (oid.equals(node.getOid())) {
                return node.getDisplayName();
            }
            // Depth-first search that skips null child lists and returns the first match, or null
            // when no node has the oid.
            String name = node.getChildrens() == null ? null : deptName(node.getChildrens(), oid);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /** How many of zhangsan's audit rows on the server record this action. */
    private static int auditRows(String action) {
        int n = 0;
        for (JsonElement e : (JsonArray) stub("stub/operateHistory?createBy=u0002")) {
            // Counts the titles that start with the action followed by "Android ", the format the
            // gesture-off test checks.
            n += e.getAsJsonObject().get("title").getAsString().startsWith(action + "Android ") ? 1 : 0;
        }
        return n;
    }

    /** A test helper route of the stand-in server; its obj. */
    private static JsonElement stub(String path) {
        try (okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(IMApiManger.API_URL + path).build()).execute()) {
            // The response is closed by try-with-resources. Its body is parsed as a JSON object
            // and its "obj" member returned, which is null when absent.
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("obj");
        } catch (java.io.IOException e) {
            // An IOException is rethrown unchecked, so a failed call fails the test at once.
            throw new IllegalStateException(e);
        }
    }
}
