package com.mimedex.bengbuoa.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击的点击监听: 同一个监听 1 秒内的第二次点击被忽略
 * <p>
 * Subclasses put their action in {@link #noDoubleClick(View)}. The interval is measured per
 * listener instance with SystemClock.elapsedRealtime, so the first click is always accepted.
 */
public abstract class NoDoubleClicksListener implements View.OnClickListener {

    /**
     * 两次有效点击的最小间隔(毫秒)
     */
    public static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 上一次有效点击的时间, -1 表示还没有点击过
     */
    private long lastClickTime = -1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            noDoubleClick(v);
        }
    }

    public abstract void noDoubleClick(View v);
}
