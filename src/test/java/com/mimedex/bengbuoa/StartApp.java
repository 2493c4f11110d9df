package com.mimedex.bengbuoa;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.TextView;

import com.mimedex.bengbuoa.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubdevice.CalendarProviderStandIn;

/**
 * Starts the program: the stand-in server, then the launcher activity under Robolectric, and
 * follows the screens it opens (README: mvn -B -q test -Dtest=StartApp). It does the phone's part:
 * the phone's calendar provider is its stand-in, registered before the launcher starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestSupport.startServer();
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        Activity screen = TestSupport.start(SplashActivity.class, null);
        for (int i = 0; i < 5 && screen != null; i++) {
            TextView title = screen.findViewById(R.id.topbar_title);
            System.out.println("[app] screen opened: " + screen.getClass().getSimpleName()
                    + (title == null ? "" : " \"" + title.getText() + "\""));
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = TestSupport.nextStarted(screen);
            screen = next == null ? null : TestSupport.start(classOf(next), next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
