/*
 * Wraps android.util.Log so that all output is switched by one static flag, which is off until
 * isShowLogs(true) is called. Methods without a tag log under the class's own tag. d(msg) also
 * prefixes an arrow marker, and i(msg) forwards to the tagged i.
 */
package com.galvelix.data;

import android.util.Log;

public class IMLogX {
    private static final String TAG = "IMLogX";
    /**
     * Static, so one isShowLogs call switches logging for every caller.
     */
    private static boolean isShowLogs = false;

    public static void isShowLogs(boolean show) {
        isShowLogs = show;
    }

    public static void d(String msg) {
        if(isShowLogs) {
            // The flag is checked both here and in d(TAG, msg); this outer check skips building
            // the string when logging is off.
            d(TAG, "---------->  " + msg);
        }
    }

    public static final void d(String TAG, String msg) {
        if(isShowLogs) {
            Log.d(TAG, msg);
        }
    }

    public static final void i(String msg) {
        i(TAG, msg);
    }

    public static final void i(String TAG, String msg) {
        if(isShowLogs) {
            Log.i(TAG, msg);
        }
    }

    public static final void i(String TAG, String msg, Throwable tr) {
        if(isShowLogs) {
            Log.i(TAG, msg, tr);
        }
    }
    public static final void e(String msg) {

        if(isShowLogs) {
            Log.e(TAG,msg);
        }
    }
    public static final void e(String TAG,String msg) {
        if(isShowLogs) {
            Log.e(TAG, msg);
        }
    }
    public static final void e(String msg,Throwable tr) {
        if(isShowLogs) {
            Log.e(TAG, msg, tr);
        }
    }

    public static final void e(String TAG,String msg,Throwable tr) {
        if(isShowLogs) {
            Log.e(TAG, msg, tr);
        }
    }

    public static final void v(String TAG,String msg) {
        if(isShowLogs) {
            Log.v(TAG, msg);
        }
    }
    public static final void v(String TAG,String msg,Throwable tr) {
        if(isShowLogs) {
            Log.v(TAG, msg, tr);
        }
    }
}
