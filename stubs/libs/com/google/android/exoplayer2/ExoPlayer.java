/*
 * Stand-in for ExoPlayer 2's old ExoPlayer (as made by ExoPlayerFactory): only what this app
 * calls. Own code written from its callers; it plays through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A media player: prepare(source) loads the source's Uri, setPlayWhenReady(true) plays it once
 * it is ready. Listener calls arrive on the main thread, never from inside prepare itself, so a
 * listener added right after prepare sees every event. Positions and durations are in ms (0 when
 * unknown).
 */
public final class ExoPlayer implements Player {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> mListeners = new CopyOnWriteArrayList<>();

    private MediaPlayer mMediaPlayer;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mPrepared;
    private boolean mLoading;
    private long mPendingSeekMs = -1;
    private boolean mReleased;

    ExoPlayer(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addListener(Player.EventListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    /**
     * Starts loading the source (any earlier one is dropped).
     */
    public void prepare(ExtractorMediaSource mediaSource) {
        if (mReleased) {
            throw new IllegalStateException("prepare after release");
        }
        resetMediaPlayer();
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        mPrepared = false;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                mPrepared = true;
                if (mPendingSeekMs >= 0) {
                    mp.seekTo((int) mPendingSeekMs);
                    mPendingSeekMs = -1;
                }
                if (mPlayWhenReady) {
                    mp.start();
                }
                setLoading(false);
                setState(STATE_READY);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mMediaPlayer) {
                    setState(STATE_ENDED);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    fail(new ExoPlaybackException("MediaPlayer error what=" + what + " extra=" + extra, null));
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        setLoading(true);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        setLoading(false);
                    }
                }
                return false;
            }
        });
        // Announced on the next main-loop turn, after the caller has added its listeners.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (player != mMediaPlayer) {
                    return;
                }
                try {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", mediaSource.getUserAgent());
                    player.setDataSource(mContext, mediaSource.getUri(), headers);
                    setLoading(true);
                    setState(STATE_BUFFERING);
                    player.prepareAsync();
                } catch (Exception e) {
                    fail(new ExoPlaybackException("Cannot open " + mediaSource.getUri(), e));
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        mPlayWhenReady = playWhenReady;
        if (mMediaPlayer != null && mPrepared && mState == STATE_READY) {
            if (playWhenReady) {
                mMediaPlayer.start();
            } else if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    public int getPlaybackState() {
        return mState;
    }

    /** true while the media is being prepared or buffered. */
    public boolean isLoading() {
        return mLoading;
    }

    public long getCurrentPosition() {
        // Before preparation this stub reports 0 even after seekTo, whereas ExoPlayer reports the
        // position just requested by seekTo.
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        // When the length is not yet known this stub returns 0, unlike ExoPlayer, which returns
        // C.TIME_UNSET.
        if (mMediaPlayer == null || !mPrepared) {
            return 0;
        }
        int duration = mMediaPlayer.getDuration();
        return duration > 0 ? duration : 0;
    }

    public void seekTo(long positionMs) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo((int) positionMs);
            if (mState == STATE_ENDED) {
                // A seek after the end goes straight back to STATE_READY here; ExoPlayer passes
                // through STATE_BUFFERING while the seek completes.
                setState(STATE_READY);
                if (mPlayWhenReady) {
                    mMediaPlayer.start();
                }
            }
        } else {
            mPendingSeekMs = positionMs;
        }
    }

    /** Stops playing and drops the media; prepare can load new media. */
    public void stop() {
        resetMediaPlayer();
        setLoading(false);
        setState(STATE_IDLE);
    }

    /** Frees the player; it cannot be used afterwards. */
    public void release() {
        resetMediaPlayer();
        mReleased = true;
        mLoading = false;
        mState = STATE_IDLE;
        mListeners.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void resetMediaPlayer() {
        if (mMediaPlayer != null) {
            MediaPlayer old = mMediaPlayer;
            mMediaPlayer = null;
            mPrepared = false;
            try {
                old.reset();
            } catch (IllegalStateException ignored) {
                // already unusable
            }
            old.release();
        }
    }

    private void fail(ExoPlaybackException error) {
        resetMediaPlayer();
        setLoading(false);
        mState = STATE_IDLE;
        for (Player.EventListener listener : mListeners) {
            listener.onPlayerError(error);
        }
        notifyState();
    }

    private void setLoading(boolean loading) {
        if (mLoading == loading) {
            return;
        }
        mLoading = loading;
        for (Player.EventListener listener : mListeners) {
            listener.onLoadingChanged(loading);
        }
    }

    private void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener listener : mListeners) {
            listener.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }
}
