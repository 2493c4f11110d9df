package com.mimedex.bengbuoa;

import android.content.Intent;

import com.mimedex.bengbuoa.util.CacheHelper;
import com.mimedex.bengbuoa.view.GuideActivity;
import com.mimedex.bengbuoa.view.SplashActivity;
import com.mimedex.bengbuoa.view.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Test
    public void firstRunOpensGuideWhoseOkLeadsToLogin() {
        SplashActivity splash = TestSupport.start(SplashActivity.class, null);
        Intent guideIntent = TestSupport.nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = TestSupport.start(GuideActivity.class, guideIntent);
        guide.findViewById(R.id.tv_ok).performClick();
        assertFalse(CacheHelper.getInstance().getFirstInStatus());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void withoutSavedLoginSplashOpensLoginAfterTwoSeconds() {
        CacheHelper.getInstance().setFirstInStatus(false);
        SplashActivity splash = TestSupport.start(SplashActivity.class, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
