/*
 * Stand-in for ExoPlayer 2's upstream.DefaultBandwidthMeter: only what this app calls.
 * Own code written from its callers. MediaPlayer measures its own bandwidth, so this only marks
 * the default choice.
 */
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
