/*
 * Stand-in for ExoPlayer 2's ExoPlaybackException: only what this app calls.
 * Own code written from its callers.
 */
package com.google.android.exoplayer2;

/**
 * The error a player reports to Player.EventListener.onPlayerError.
 */
public final class ExoPlaybackException extends Exception {
    private static final long serialVersionUID = 1L;

    ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
