package com.mimedex.bengbuoa.ztest.chat.audio;

/**
 * Playback events of one piece of audio, delivered on the main thread.
 */
public interface OnPlayListener {

    void onPrepared();

    void onCompletion();

    /**
     * Playback was stopped before the end (stopAudio, or another audio started).
     */
    void onInterrupt();

    void onError(String error);

    /**
     * Position in milliseconds, about twice a second while playing.
     */
    void onPlaying(long curPosition);
}
