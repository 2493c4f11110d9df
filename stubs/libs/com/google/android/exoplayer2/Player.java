/*
 * Stand-in for ExoPlayer 2's old com.google.android.exoplayer2.Player: only what this app calls
 * (ztest/chat/audio/AudioPlayer1). Own code written from its callers.
 */
package com.google.android.exoplayer2;

/**
 * Playback states and the listener of an ExoPlayer.
 */
public interface Player {
    /** Nothing to play (before prepare, after stop, or after an error). */
    int STATE_IDLE = 1;
    /** Preparing: not yet able to play. */
    int STATE_BUFFERING = 2;
    /** Able to play; playing when playWhenReady is set. */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;

    /**
     * Player events; they arrive on the main thread.
     */
    interface EventListener {

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        /** true while the media is being prepared or buffered. */
        default void onLoadingChanged(boolean isLoading) {
        }
    }
}
