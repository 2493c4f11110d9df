/*
 * Stand-in for gyf ImmersionBar (com.gyf.barlibrary): only what this app calls.
 * Own code written from its callers, on android.view.Window.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar settings for one activity, collected by the chained setters and applied to its
 * Window by init(). with() returns the same object for the same activity until destroy().
 * <p>
 * The status bar keeps its own space (it is coloured, never made translucent), so the content
 * always starts below it, which is what fitsSystemWindows(true) asks for.
 */
public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity mActivity;
    private int mStatusBarColorRes;
    private boolean mDarkFont;
    private boolean mFullScreen;
    private boolean mFitsSystemWindows;
    private boolean mKeyboardEnable;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity can not be null");
        }
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    /**
     * @param statusBarColor a colour resource id (R.color.x); 0 leaves the theme's colour
     */
    public ImmersionBar statusBarColor(int statusBarColor) {
        mStatusBarColorRes = statusBarColor;
        return this;
    }

    /** Dark status bar icons and text, for light bar colours (Android 6.0 and later). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    /** Hides the status bar. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        mFullScreen = isFullScreen;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /** true resizes the window for the soft keyboard so input fields stay visible. */
    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /**
     * Applies the settings to the activity's window.
     */
    public void init() {
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int uiFlags = decor.getSystemUiVisibility();
        if (mFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            uiFlags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 21 && mStatusBarColorRes != 0) {
                Integer color = resolveColor(mStatusBarColorRes);
                if (color != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(color);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (mDarkFont) {
                uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        if (mFitsSystemWindows) {
            // Content is laid out below the status bar, not behind it.
            uiFlags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decor.setSystemUiVisibility(uiFlags);
        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Forgets this activity's settings; call from onDestroy.
     */
    public void destroy() {
        synchronized (BARS) {
            BARS.remove(mActivity);
        }
    }

    private Integer resolveColor(int colorRes) {
        try {
            return ContextCompat.getColor(mActivity, colorRes);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
