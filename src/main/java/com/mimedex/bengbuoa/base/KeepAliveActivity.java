/*
 * Opens a one-pixel page so the process keeps a visible activity, and closes it when the user
 * unlocks the device (ACTION_USER_PRESENT).
 */
package com.mimedex.bengbuoa.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 灭屏时打开的1像素页面, 让进程保持前台优先级; 亮屏后关闭
 */
public class KeepAliveActivity extends Activity {
    private final BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void Start(Context context) {
        Intent intent = new Intent(context, KeepAliveActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a service or receiver context, which Android
        // requires when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The window is pinned to the top-left corner and shrunk to 1×1 pixel.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate, so each closed page leaves none behind.
        unregisterReceiver(screenOnReceiver);
        super.onDestroy();
    }
}
