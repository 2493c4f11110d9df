/*
 * Receives recorder lifecycle events; the AudioRecorder shown calls only onRecordStart,
 * onRecordSuccess and onRecordFail.
 */
package com.mimedex.bengbuoa.ztest.chat.audio;

import java.io.File;

public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    void onRecordFail();

    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordReachedMaxTime(final int maxTime);

    void onRecordCancel();
}
