/*
 * Plays a fly-to-target animation. A small round badge reading 1 is added to a RelativeLayout and
 * moves along a curve from one view's screen position to another's while fading and spinning. The
 * badge is then removed, and after that the caller's listener runs.
 */
package com.mimedex.bengbuoa.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.mimedex.bengbuoa.R;

public class AnimUtils {

    /**
     * 添加到购物车的动画
     *
     * @param v               播放动画的View（比如加减器右边那个+号的ImageView等）
     * @param endView         动画结束后的那个View（比如购物车的ImageView等）
     * @param context         上下文
     * @param mainView        要添加到的动画主界面类
     * @param stopListener    动画结束监听（在这里可以组装真正的Item动画效果等等）
     */
    public static void AddToShopAnim(final View v, final View endView, Context context, final RelativeLayout mainView, AnimationListener.Stop stopListener) {

        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        v.getLocationOnScreen(startLocation);
        endView.getLocationOnScreen(endLocation);

        Path startPath = new Path();
        // X of the curve's control point, halfway between the two views; for example, start x 800
        // and end x 100 give 100 + 700/2 = 450.
        int middleX = endLocation[0] + (startLocation[0] - endLocation[0]) / 2;
        // The start point is shifted up by PixelSizeUtil.getStatusHeight and down by 2dp. The
        // control point sits 100dp above the start, and the end lands 11dp right of and 22dp above
        // endView's top-left corner.
        startPath.moveTo(startLocation[0], startLocation[1] - PixelSizeUtil.getStatusHeight(context) + dip2px(context, 2));
        startPath.quadTo(middleX, startLocation[1] - dip2px(context, 100), endLocation[0] + dip2px(context, 11), endLocation[1] - dip2px(context, 22));

        final TextView addToShopIv = new TextView(context);
        addToShopIv.setBackgroundResource(R.drawable.circle_orange);
        addToShopIv.setText("1");
        addToShopIv.setTextColor(Color.WHITE);
        addToShopIv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2px(context, 22),
                dip2px(context, 22));
        // The 22dp-square badge is added on top of mainView's existing children and exists only
        // for the 500 ms run.
        mainView.addView(addToShopIv, params);

        ViewAnimator
                .animate(addToShopIv)
                .path(startPath)
                .alpha(250, 0f)
                .rotation(-360)
                .accelerate()
                .duration(500)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        // The badge is removed before stopListener is called, so the layout is
                        // restored even when no listener was given.
                        mainView.removeView(addToShopIv);
                        if (stopListener != null)
                            stopListener.onStop();
                    }
                })
                .start();

    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before the int
     * cast, which rounds positive results to the nearest pixel; for example, 22dp at density 2.75
     * gives 60.5 + 0.5 = 61.
     */
    public static int dip2px(Context context, double dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
