/*
 * Wraps one shared Handler, created by initInstance, for posting work now or after a delay to the
 * thread that created it.
 */
package com.mimedex.bengbuoa.util;

import android.os.Handler;

public class BackgroundTasks {

    private static BackgroundTasks instance;
    private Handler mHandler;

    public BackgroundTasks()
    {
        // The no-argument Handler binds to the current thread's Looper, so this constructor must
        // run on a thread that has one.
        mHandler = new Handler();
    }

    public void runOnUiThread(Runnable runnable)
    {
        mHandler.post(runnable);
    }

    public boolean postDelayed(Runnable action , long delayMillis)
    {
        return mHandler.postDelayed(action, delayMillis);
    }

    public Handler getHandler()
    {
        return mHandler;
    }

    /**
     * Returns null until initInstance has been called.
     */
    public static BackgroundTasks getInstance() {
        return instance;
    }

    public static void initInstance() {
        instance = new BackgroundTasks();
    }

}
