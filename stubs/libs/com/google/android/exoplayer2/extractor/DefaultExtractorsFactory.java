/*
 * Stand-in for ExoPlayer 2's extractor.DefaultExtractorsFactory: only what this app calls.
 * Own code written from its callers. Media formats are read by android.media.MediaPlayer here,
 * so this only marks the default choice.
 */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {

    public DefaultExtractorsFactory() {
    }
}
