/*
 * Robolectric tests of the app's start: the server is started once for the class, then each test
 * launches a screen with TestSupport.start and reads the activity that screen asked to open with
 * TestSupport.nextStarted. They cover the first-run path from splash to guide to login. They also
 * cover the path straight to login once the first-run flag is cleared, and what RePlugin shows
 * when asked to start a component from a plugin that is not installed.
 */
package com.mimedex.bengbuoa;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.view.GuideActivity;
import com.mimedex.bengbuoa.view.SplashActivity;
import com.mimedex.bengbuoa.view.login.LoginActivity;
import com.qihoo360.replugin.RePlugin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs once before the tests, so each test can reach the server.
     */
    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Test
    public void firstRunOpensGuideWhoseOkLeadsToLogin() {
        SplashActivity splash = TestSupport.start(SplashActivity.class, null);
        // No looper idling is needed here, since the splash has already asked for the guide by the
        // time it is set up; the second test clears the first-run flag to avoid this path.
        Intent guideIntent = TestSupport.nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = TestSupport.start(GuideActivity.class, guideIntent);
        // The OK button stays hidden until the pager reaches index 2, the third page, and moving
        // it there must make it visible.
        assertEquals(View.GONE, guide.findViewById(R.id.tv_ok).getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_ok).getVisibility());
        guide.findViewById(R.id.tv_ok).performClick();
        // Clicking OK clears the first-run flag, so later launches skip the guide, and it asks for
        // the login screen.
        assertFalse(CacheHelper.getInstance().getFirstInStatus());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void withoutSavedLoginSplashOpensLoginAfterTwoSeconds() {
        // Clearing the first-run flag sends the splash down its timed path instead of to the
        // guide.
        CacheHelper.getInstance().setFirstInStatus(false);
        SplashActivity splash = TestSupport.start(SplashActivity.class, null);
        // Advances the main looper by two seconds so the splash's delayed launch runs; the splash
        // finishes itself as it starts login.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startingAMissingPluginOffersItsInstallWhichFails() {
        GuideActivity guide = TestSupport.start(GuideActivity.class, null);
        // startActivity still returns true for a component of the uninstalled plugin named demo,
        // and shows a dialog offering the install instead.
        assertTrue(RePlugin.startActivity(guide, new Intent().setComponent(new ComponentName("demo", "com.demo.MainActivity"))));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("未安装插件，是否安装？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failed install reports back through the main looper, so the looper is drained before
        // the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("安装失败", ShadowToast.getTextOfLatestToast());
    }
}
