package com.mimedex.bengbuoa.ztest.chat.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mimedex.bengbuoa.util.LogX;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Records voice messages into a file and plays voice messages, one at a time.
 * <p>
 * Stand-in for the microphone: a recording keeps the time from startRecord to stopRecord and
 * writes a WAV file of that length (8 kHz, 16-bit mono, silent) to the path given with
 * setRecordAudioPath, so the file, its length and everything after it (upload, playback) are real.
 * Playback goes through android.media.MediaPlayer.
 */
public class TMAudioPlayer {
    private static final String TAG = "TMAudioPlayer";

    private static final int SAMPLE_RATE = 8000;

    private static final long PROGRESS_INTERVAL = 500;

    private static TMAudioPlayer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String recordAudioPath;

    private AudioRecordCallback recordCallback;

    /**
     * elapsedRealtime when the running recording started, -1 when none runs.
     */
    private long recordStartTime = -1;

    private MediaPlayer mediaPlayer;

    private OnPlayListener playListener;

    public interface AudioRecordCallback {
        /**
         * @param recordTime length of the recording in milliseconds
         */
        void recordComplete(long recordTime);
    }

    public static synchronized TMAudioPlayer getInstance() {
        if (instance == null) {
            instance = new TMAudioPlayer();
        }
        return instance;
    }

    public void setRecordAudioPath(String path) {
        recordAudioPath = path;
    }

    public boolean isRecording() {
        return recordStartTime >= 0;
    }

    /**
     * Starts recording into the path set before; a recording still running is dropped.
     */
    public void startRecord(AudioRecordCallback callback) {
        stopPlayRecord();
        recordCallback = callback;
        recordStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Ends the recording, writes its file and reports its length to the callback of startRecord.
     */
    public void stopRecord() {
        if (recordStartTime < 0) {
            return;
        }
        long recordTime = SystemClock.elapsedRealtime() - recordStartTime;
        recordStartTime = -1;
        AudioRecordCallback callback = recordCallback;
        recordCallback = null;
        if (!TextUtils.isEmpty(recordAudioPath)) {
            try {
                writeWav(recordAudioPath, recordTime);
            } catch (IOException e) {
                LogX.e(TAG, "write " + recordAudioPath + " failed: " + e);
                // The partial file is removed, so the caller finds no file and reports a failure.
                new File(recordAudioPath).delete();
            }
        }
        if (callback != null) {
            callback.recordComplete(recordTime);
        }
    }

    /**
     * Plays path (a URL, a file path or a file:// URI) on streamType; the audio playing before is
     * stopped first and gets onInterrupt.
     */
    public void startPlay(String path, int streamType, OnPlayListener listener) {
        stopPlayRecord();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        playListener = listener;
        try {
            player.setAudioStreamType(streamType);
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mediaPlayer) {
                        return;
                    }
                    mp.start();
                    if (playListener != null) {
                        playListener.onPrepared();
                    }
                    handler.postDelayed(progress, PROGRESS_INTERVAL);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != mediaPlayer) {
                        return;
                    }
                    OnPlayListener l = release();
                    if (l != null) {
                        l.onCompletion();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == mediaPlayer) {
                        OnPlayListener l = release();
                        if (l != null) {
                            l.onError("MediaPlayer error what:" + what + " extra:" + extra);
                        }
                    }
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            LogX.e(TAG, "play " + path + " failed: " + e);
            OnPlayListener l = release();
            if (l != null) {
                l.onError(e.toString());
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    /**
     * Stops the audio that is playing, if any; its listener gets onInterrupt.
     */
    public void stopPlayRecord() {
        if (mediaPlayer == null) {
            return;
        }
        OnPlayListener l = release();
        if (l != null) {
            l.onInterrupt();
        }
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            MediaPlayer player = mediaPlayer;
            if (player == null) {
                return;
            }
            try {
                if (playListener != null && player.isPlaying()) {
                    playListener.onPlaying(player.getCurrentPosition());
                }
            } catch (IllegalStateException ignored) {
                // released meanwhile
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * Frees the player and returns the listener it had.
     */
    private OnPlayListener release() {
        handler.removeCallbacks(progress);
        MediaPlayer player = mediaPlayer;
        OnPlayListener l = playListener;
        mediaPlayer = null;
        playListener = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            player.release();
        }
        return l;
    }

    /**
     * Writes millis of 16-bit mono PCM at SAMPLE_RATE as a WAV file.
     */
    private static void writeWav(String path, long millis) throws IOException {
        int dataSize = (int) (SAMPLE_RATE * Math.max(0, millis) / 1000) * 2;
        Charset ascii = Charset.forName("US-ASCII");
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(ascii)).putInt(36 + dataSize).put("WAVE".getBytes(ascii))
                .put("fmt ".getBytes(ascii)).putInt(16)
                .putShort((short) 1)            // PCM
                .putShort((short) 1)            // mono
                .putInt(SAMPLE_RATE)
                .putInt(SAMPLE_RATE * 2)        // bytes per second
                .putShort((short) 2)            // bytes per frame
                .putShort((short) 16)           // bits per sample
                .put("data".getBytes(ascii)).putInt(dataSize);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(header.array());
            out.write(new byte[dataSize]);
        }
    }
}
