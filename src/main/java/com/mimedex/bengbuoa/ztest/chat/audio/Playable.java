package com.mimedex.bengbuoa.ztest.chat.audio;

/**
 * A piece of audio that MessageAudioControl can play.
 */
public interface Playable {

    /**
     * Length in milliseconds.
     */
    long getDuration();

    /**
     * Where to play it from: a URL or a local path.
     */
    String getPath();

    boolean isAudioEqual(Playable audio);
}
