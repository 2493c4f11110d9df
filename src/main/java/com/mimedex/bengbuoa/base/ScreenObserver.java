/*
 * Forwards screen-on, screen-off and unlock broadcasts to one ScreenStateListener. startObserver
 * stores the listener and registers the receiver, shutdownObserver unregisters it, so the two
 * calls must be paired.
 */
package com.mimedex.bengbuoa.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕亮、灭和解锁
 */
public class ScreenObserver {
    private final Context context;
    private ScreenStateListener listener;
    /**
     * Other actions are ignored; the listener is stored before the receiver is registered, so
     * broadcasts reach the one passed to startObserver.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    };

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    public ScreenObserver(Context context) {
        this.context = context;
    }

    public void startObserver(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public void shutdownObserver() {
        // Android throws IllegalArgumentException when the receiver was never registered or was
        // already unregistered.
        context.unregisterReceiver(receiver);
    }
}
