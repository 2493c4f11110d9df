/*
 * Stand-in for florent37 ViewAnimator's AnimationListener: only what this app calls.
 * Own code written from its callers.
 */
package com.github.florent37.viewanimator;

/**
 * Callbacks of a ViewAnimator.
 */
public interface AnimationListener {

    /** Told once when the animation has ended (or was cancelled). */
    interface Stop {
        void onStop();
    }
}
