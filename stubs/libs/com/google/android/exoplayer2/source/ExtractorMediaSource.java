/*
 * Stand-in for ExoPlayer 2's old source.ExtractorMediaSource: only what this app calls.
 * Own code written from its callers.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Media at a Uri (file, content or http(s)) for ExoPlayer.prepare.
 */
public final class ExtractorMediaSource {
    private final Uri mUri;
    private final String mUserAgent;

    private ExtractorMediaSource(Uri uri, String userAgent) {
        mUri = uri;
        mUserAgent = userAgent;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * Makes ExtractorMediaSources reading through a data source factory.
     */
    public static final class Factory {
        private final DefaultDataSourceFactory mDataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            mDataSourceFactory = dataSourceFactory;
        }

        public Factory setExtractorsFactory(DefaultExtractorsFactory extractorsFactory) {
            return this;
        }

        /** @throws NullPointerException when uri is null */
        public ExtractorMediaSource createMediaSource(Uri uri) {
            if (uri == null) {
                throw new NullPointerException("uri");
            }
            return new ExtractorMediaSource(uri, mDataSourceFactory.getUserAgent());
        }
    }
}
