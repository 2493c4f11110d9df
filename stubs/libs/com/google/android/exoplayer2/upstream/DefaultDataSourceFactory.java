/*
 * Stand-in for ExoPlayer 2's upstream.DefaultDataSourceFactory: only what this app calls.
 * Own code written from its callers.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Where media is read from: files, content Uris and http(s), sent with userAgent.
 */
public final class DefaultDataSourceFactory {
    private final Context mContext;
    private final String mUserAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
        mContext = context;
        mUserAgent = userAgent;
    }

    public String getUserAgent() {
        return mUserAgent;
    }
}
