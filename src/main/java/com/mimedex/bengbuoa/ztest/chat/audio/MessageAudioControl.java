package com.mimedex.bengbuoa.ztest.chat.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Plays the voice messages of the chat screens through the one TMAudioPlayer, so only one message
 * plays at a time, on the speaker or, in ear-phone mode, on the earpiece.
 */
public class MessageAudioControl {

    private static MessageAudioControl instance;

    private boolean earPhoneMode;

    private Playable playingAudio;

    /**
     * One instance for the process; context is not needed and may be any.
     */
    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl();
        }
        return instance;
    }

    /**
     * Plays audio; what played before is stopped (its listener gets onInterrupt).
     */
    public void startPlayAudio(Playable audio, final OnPlayListener listener) {
        stopAudio();
        playingAudio = audio;
        int streamType = earPhoneMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        TMAudioPlayer.getInstance().startPlay(audio.getPath(), streamType, new OnPlayListener() {
            @Override
            public void onPrepared() {
                if (listener != null) {
                    listener.onPrepared();
                }
            }

            @Override
            public void onCompletion() {
                playingAudio = null;
                if (listener != null) {
                    listener.onCompletion();
                }
            }

            @Override
            public void onInterrupt() {
                playingAudio = null;
                if (listener != null) {
                    listener.onInterrupt();
                }
            }

            @Override
            public void onError(String error) {
                playingAudio = null;
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onPlaying(long curPosition) {
                if (listener != null) {
                    listener.onPlaying(curPosition);
                }
            }
        });
    }

    public boolean isPlayingAudio(Playable audio) {
        return playingAudio != null && audio != null && playingAudio.isAudioEqual(audio);
    }

    public void stopAudio() {
        TMAudioPlayer.getInstance().stopPlayRecord();
        playingAudio = null;
    }

    /**
     * Earpiece stream (true) or speaker stream (false) for the next audio played.
     */
    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
    }
}
