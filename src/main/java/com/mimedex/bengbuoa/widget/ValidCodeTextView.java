/*
 * Turns a text view into a resend button with a countdown: start disables it and shows the seconds
 * left, and stop or the end of the count restores its starting text and enables it again.
 */
package com.mimedex.bengbuoa.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 获取验证码按钮: start后倒计时60秒, 期间不可点击
 */
public class ValidCodeTextView extends AppCompatTextView {
    private static final int SECONDS = 60;
    private final CharSequence defaultText;
    private CountDownTimer timer;

    public ValidCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captured once here, so text set later is not what stop restores.
        defaultText = getText();
    }

    public void start() {
        // Cancels any running count first, so a second start restarts from 60 instead of running
        // two timers.
        stop();
        setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are truncated, so 59999 shows 59.
                setText((millisUntilFinished / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(true);
        setText(defaultText);
    }

    public void reset() {
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
