/*
 * Stand-in for ExoPlayer 2's old ExoPlayerFactory: only what this app calls.
 * Own code written from its callers.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /** A new player, playing through android.media.MediaPlayer. */
    public static ExoPlayer newSimpleInstance(Context context) {
        return new ExoPlayer(context);
    }
}
