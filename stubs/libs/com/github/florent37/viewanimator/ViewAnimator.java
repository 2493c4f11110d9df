/*
 * Stand-in for florent37 ViewAnimator: only what this app calls (util/AnimUtils).
 * Own code written from its callers, on android.animation (ValueAnimator, ObjectAnimator,
 * AnimatorSet) and PathMeasure.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one animation of some views from chained calls, then start() plays all the parts
 * together:
 * <pre>
 * ViewAnimator.animate(view).path(path).alpha(1f, 0f).rotation(-360).accelerate()
 *         .duration(500).onStop(listener).start();
 * </pre>
 * path moves each view's top-left corner (its x and y in the parent) along the path; alpha and
 * rotation go through the given values. Duration defaults to 300 ms.
 */
public class ViewAnimator {
    private static final long DEFAULT_DURATION = 300;

    private final View[] mViews;
    private final List<Animator> mAnimators = new ArrayList<>();
    private long mDuration = DEFAULT_DURATION;
    private TimeInterpolator mInterpolator;
    private AnimationListener.Stop mStopListener;
    private AnimatorSet mAnimatorSet;

    private ViewAnimator(View... views) {
        mViews = views;
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    /**
     * Moves the views along path (coordinates in their parent).
     */
    public ViewAnimator path(Path path) {
        if (path == null) {
            return this;
        }
        final PathMeasure measure = new PathMeasure(path, false);
        final float length = measure.getLength();
        final float[] point = new float[2];
        for (final View view : mViews) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, length);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float distance = (Float) animation.getAnimatedValue();
                    measure.getPosTan(distance, point, null);
                    view.setX(point[0]);
                    view.setY(point[1]);
                }
            });
            mAnimators.add(animator);
        }
        return this;
    }

    public ViewAnimator alpha(float... alpha) {
        return property("alpha", alpha);
    }

    /** Rotation in degrees about the view's centre. */
    public ViewAnimator rotation(float... rotation) {
        return property("rotation", rotation);
    }

    private ViewAnimator property(String name, float... values) {
        for (View view : mViews) {
            mAnimators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    /** Starts slowly and speeds up. */
    public ViewAnimator accelerate() {
        mInterpolator = new AccelerateInterpolator();
        return this;
    }

    public ViewAnimator duration(long duration) {
        mDuration = duration;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stopListener) {
        mStopListener = stopListener;
        return this;
    }

    /**
     * Plays every part together; onStop is told once when they have all ended.
     */
    public ViewAnimator start() {
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimators);
        mAnimatorSet.setDuration(mDuration);
        if (mInterpolator != null) {
            mAnimatorSet.setInterpolator(mInterpolator);
        }
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean mStopped;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mStopped) {
                    mStopped = true;
                    if (mStopListener != null) {
                        mStopListener.onStop();
                    }
                }
            }
        });
        mAnimatorSet.start();
        return this;
    }
}
