/*
 * Records one voice clip at a time into a new file in audio storage by delegating to
 * TMAudioPlayer, and reports the result through IAudioRecordCallback. startRecord builds the file
 * name, notifies the callback and starts recording. completeRecord stores the cancel flag and then
 * stops the recorder, whose completion callback clears isRecording and chooses between success and
 * failure. A cancelled recording reaches neither onRecordSuccess nor onRecordFail.
 */
package com.mimedex.bengbuoa.ztest.chat.audio;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mimedex.bengbuoa.util.LogX;
import com.mimedex.bengbuoa.ztest.NimUIKit;
import com.galvelix.util.StorageType;
import com.galvelix.util.StorageUtil;

import java.io.File;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频录制管理类。
 * <p/>
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecordManager";

    /**
     * 最大录音时间，单位秒
     */
    public final static int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 60 * 2;

    private final static int RECORD_FAILED = 1;
    private final static int RECORD_READY = 2;
    private final static int RECORD_START = 3;
    private final static int RECORD_SUCCESS = 4;
    private final static int RECORD_CANCELED = 5;

    private Context ctx;

    private RecordType recordType;

    private File audioFile;

    private int maxDuration;

    private IAudioRecordCallback cb;

    private AtomicBoolean isRecording = new AtomicBoolean(false);

    private AtomicBoolean cancelRecord = new AtomicBoolean(false);

    private TMAudioPlayer mAudioRecorder;

    public AudioRecorder(Context context, RecordType type, int audioRecordTime, IAudioRecordCallback callback) {
        // Keeps the application context rather than the caller's, so a long-lived recorder does
        // not hold on to a screen's context.
        ctx = context.getApplicationContext();
        recordType = type;
        // A zero or negative time falls back to NimUIKit.audioRecordMaxTime, so 0 takes the global
        // limit and 30 stays 30.
        if (audioRecordTime <= 0) {
            maxDuration = NimUIKit.audioRecordMaxTime;
        } else {
            maxDuration = audioRecordTime;
        }
        cb = callback;

        mAudioRecorder = TMAudioPlayer.getInstance();
    }

    private final static int MSG_START_RECORD = 1;
    private final static int MSG_STOP_RECORD = 2;
    private final static int MSG_END_RECORD = 3;


    /**
     * 停止播放
     */
    public void destroyAudioRecorder() {
        // Only stops playback through the helper; an active recording is not stopped here.
        if (mAudioRecorder != null) {
            mAudioRecorder.stopPlayRecord();
        }
    }


    public void startRecord() {
        LogX.d(TAG, "startRecord() called");
        int audioSource = recordType.getOutputFormat();
        // The base name is a random UUID followed by the output-format number; if no path comes
        // back, nothing is created and no callback fires.
        String outputFilePath = StorageUtil.getWritePath(UUID.randomUUID().toString() + audioSource, StorageType.TYPE_AUDIO);
        if (TextUtils.isEmpty(outputFilePath)) {
            Log.i("ycw", "AudioRecordManager startRecord false, as outputFilePath is empty");
            return;
        }

        // 格式
        String mp3Ext = recordType.getFileSuffix();
        // The type's suffix is appended after the storage path is resolved, giving the UUID, then
        // the format number, then the suffix.
        outputFilePath = outputFilePath + mp3Ext;

        audioFile = new File(outputFilePath);

        // onRecordStart fires before recording begins, so the file it receives may not exist yet.
        if (cb != null) {
            cb.onRecordStart(audioFile, recordType);
        }

        // Set before recording starts and cleared only in recordComplete.
        isRecording.set(true);

        mAudioRecorder.setRecordAudioPath(audioFile.getAbsolutePath());
        mAudioRecorder.startRecord(new TMAudioPlayer.AudioRecordCallback() {
            @Override
            public void recordComplete(long recordTime) {

                isRecording.set(false);

                LogX.d(TAG, String.format(Locale.CHINA, " 录音完成 audioFile = %s , 时长 duration = %d , length = %d", audioFile.getAbsoluteFile(), recordTime, audioFile.length()));

                // A cancelled recording, or one with no callback, ends here with no report.
                if (null != cb &&!cancelRecord.get()) {

                    // 小于 1s
                    if (recordTime < 1000) {
                        // Clips under 1000 are rejected whatever the file size, so 800 fails,
                        // while 1500 with data written succeeds.
                        cb.onRecordFail();
                    } else {
                        // An empty file at or above one second is reported as a failure.
                        if (audioFile.length() > 0) {
                            cb.onRecordSuccess(audioFile, recordTime, recordType);
                        } else {
                            cb.onRecordFail();
                        }
                    }


                }


            }
        });


    }


    public void handleEndRecord(boolean isCancelled, int event) {


    }


    public void completeRecord(boolean cancel) {
        // The flag is set before stopRecord so that the completion callback, which reads it, sees
        // the caller's choice.
        cancelRecord.set(cancel);
        mAudioRecorder.stopRecord();
    }

    /**
     * Stays true from startRecord until the recorder reports completion, not merely until
     * completeRecord is called.
     */
    public boolean isRecording() {
        return isRecording.get();
    }


}
