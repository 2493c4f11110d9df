package com.mimedex.bengbuoa.ztest.chat.audio;

import android.media.MediaRecorder;

/**
 * File format of a recorded voice message.
 */
public enum RecordType {

    /**
     * 16-bit PCM in a WAV file, what TMAudioPlayer writes.
     */
    WAV(MediaRecorder.OutputFormat.DEFAULT, ".wav");

    private final int outputFormat;

    private final String fileSuffix;

    RecordType(int outputFormat, String fileSuffix) {
        this.outputFormat = outputFormat;
        this.fileSuffix = fileSuffix;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
