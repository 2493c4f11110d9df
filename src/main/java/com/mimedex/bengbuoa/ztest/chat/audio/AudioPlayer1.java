/*
 * Plays one audio file or URL through ExoPlayer and reports progress and outcome to an
 * OnPlayListener. A start tears down any existing player, then startInner builds a fresh one,
 * prepares an extractor media source from the stored path and begins playback as soon as it is
 * ready. A handler tick reports the position every mIntervalTime milliseconds once loading is
 * first reported, and endPlay cancels that tick when it releases the player. On completion or
 * error the player callbacks call endPlay before notifying the listener, so mPlayer is null again
 * after any finished or failed playback.
 */
package com.mimedex.bengbuoa.ztest.chat.audio;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mimedex.bengbuoa.util.LogX;

import java.io.File;

/**
 * 播放器
 */
public final class AudioPlayer1 {
    public static final String TAG = "AudioPlayer";

    // 音频文件
    private String mAudioFile;

    private Context context;
    private ExoPlayer mPlayer;

    private OnPlayListener mListener;
    /**
     * Milliseconds between onPlaying position callbacks; 500 gives two updates per second.
     */
    private long mIntervalTime = 500;
    // handler
    private static final int WHAT_COUNT_PLAY = 0;
    private static final int WHAT_DECODE_SUCCEED = 1;
    private static final int WHAT_DECODE_FAILED = 2;
    /**
     * The WHAT_COUNT_PLAY case reports the position and re-queues itself, so the tick keeps
     * running until endPlay removes the pending message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_COUNT_PLAY:
                    if (mListener != null) {
                        mListener.onPlaying(mPlayer.getCurrentPosition());
                    }
                    sendEmptyMessageDelayed(WHAT_COUNT_PLAY, mIntervalTime);
                    break;
                case WHAT_DECODE_SUCCEED:
                    startInner();
                    break;
            }
        }
    };

    public AudioPlayer1(Context context, String path, OnPlayListener listener) {
        this.context = context;
        mAudioFile = path;
        mListener = listener;
    }

    public AudioPlayer1(Context context) {
        this(context, null, null);
    }

    /**
     * Only replaces the stored path; a player that is already running keeps its old source until
     * the next start.
     */
    public void setDataSource(String path) {
        if (TextUtils.equals(path, this.mAudioFile))
            return;

        mAudioFile = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        mListener = listener;
    }

    public OnPlayListener getOnPlayListener() {
        return mListener;
    }


    public void start(int streamType) {
        startPlay();
    }

    /**
     * onInterrupt is sent only if a player existed, so calling stop while idle notifies nothing.
     */
    public void stop() {
        if (mPlayer != null) {
            endPlay();
            if (mListener != null)
                mListener.onInterrupt();
        }
    }

    public boolean isPlaying() {
        // Reports playback, so a fully buffered clip still reads as playing.
        return mPlayer != null && mPlayer.getPlayWhenReady()
                && mPlayer.getPlaybackState() == Player.STATE_READY;
    }

    /**
     * Gives 0 when no player exists, such as before start or after completion, because endPlay
     * clears mPlayer.
     */
    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    /**
     * Unlike the getters, this has no null check, so call it only while a player exists, between
     * start and completion, error or stop.
     */
    public void seekTo(int pos) {
        mPlayer.seekTo(pos);
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // 设置状态
        endPlay();

        // 解码
        startInner();
    }

    /**
     * 结束播放
     */
    private void endPlay() {
        // 重置并释放Player
        if (mPlayer != null) {
            // Stopping and releasing frees the player's resources, and clearing mPlayer is what
            // the getters, stop and isPlaying test to know that nothing is active.
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            // 移除计数
            mHandler.removeMessages(WHAT_COUNT_PLAY);
        }
    }

    /**
     * 实际开始操作
     */
    private void startInner() {
        // A new player is created on every call; when entered through startPlay, the previous one
        // has already been released, so only one is live.
        mPlayer = ExoPlayerFactory.newSimpleInstance(context);
        try {
            DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
            // The user agent is built from the package name, and the default data source factory
            // reads local files as well as network URIs.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()), defaultBandwidthMeter);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource.Factory factory = new ExtractorMediaSource.Factory(dataSourceFactory);
            factory.setExtractorsFactory(extractorsFactory);
            // A null path makes Uri.parse throw, and the catch below reports that as an error.
            ExtractorMediaSource audioSource = factory.createMediaSource(Uri.parse(mAudioFile));
            mPlayer.prepare(audioSource);
            // 准备完成自动播放
            mPlayer.setPlayWhenReady(true);


            mPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    LogX.d(TAG, "onPlayerStateChanged() called with: playWhenReady = [" + playWhenReady + "], playbackState = [" + playbackState + "]");
                    // Only STATE_ENDED is acted on: the player is released from inside its own
                    // callback, and only then does the listener hear onCompletion.
                    if (playbackState == Player.STATE_ENDED) {
                        endPlay();
                        // 回调
                        if (mListener != null)
                            mListener.onCompletion();
                    }

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    LogX.d(TAG, "onPlayerError() called with: error = [" + error + "]");
                    // The player is released before onError, so while handling the error the
                    // listener reads 0 from getDuration and getCurrentPosition.
                    endPlay();
                    // 回调
                    if (mListener != null)
                        mListener.onError("OnErrorListener\n" + error.toString());
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    LogX.d(TAG, "onLoadingChanged() called with: isLoading = [" + isLoading + "]");
                    // Loading toggles several times during playback; the pending-tick guard makes
                    // only the first change start the tick and call onPrepared, so a true followed
                    // by false yields one onPrepared.
                    if (mHandler.hasMessages(WHAT_COUNT_PLAY))
                        return;
                    // 播放计数
                    mHandler.sendEmptyMessage(WHAT_COUNT_PLAY);

                    // 回调
                    if (mListener != null)
                        mListener.onPrepared();
                }
            });
        } catch (Exception e) {
            // A setup failure releases the half-built player and reports with an "Exception"
            // prefix, while errors from the player itself use "OnErrorListener".
            e.printStackTrace();
            // 播放失败
            endPlay();

            // 回调
            if (mListener != null)
                mListener.onError("Exception\n" + e.toString());
        }
    }

    /**
     * 删除缓存文件
     */
    private void deleteOnExit() {
        // deleteOnExit only schedules removal for when the VM exits normally, so the file stays in
        // place until then.
        File file = new File(mAudioFile);
        if (file.exists())
            file.deleteOnExit();
    }
}
