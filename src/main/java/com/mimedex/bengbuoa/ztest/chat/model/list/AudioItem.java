/*
 * Shows a voice message as a label with its rounded length and a play or stop mark, and toggles
 * playback through the shared audio control. setMessage binds message, control and a new playable
 * and draws the state; onItemClick rebinds when needed and then starts or stops playback. Player
 * callbacks redraw only while this view's current playable still equals the clicked one. refresh
 * reads message, so it may run only after setMessage.
 */
package com.mimedex.bengbuoa.ztest.chat.model.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.galvelix.model.IMMessageVo;
import com.mimedex.bengbuoa.util.CommonUtil;
import com.mimedex.bengbuoa.ztest.chat.audio.AudioMessagePlayable;
import com.mimedex.bengbuoa.ztest.chat.audio.MessageAudioControl;
import com.mimedex.bengbuoa.ztest.chat.audio.OnPlayListener;

/**
 * The body of a voice message row: "▶ 5''" (or "■ 5''" while it plays); a tap plays or stops it
 * through MessageAudioControl. Rows are recycled, so play events are applied only while this view
 * still shows the message that is playing.
 */
public class AudioItem extends TextView {

    private IMMessageVo message;

    /**
     * Rebuilt on every setMessage; callbacks compare it with isAudioEqual to tell whether a
     * recycled view still shows the clicked message.
     */
    private AudioMessagePlayable playable;

    private MessageAudioControl audioControl;

    public AudioItem(Context context) {
        super(context);
    }

    public AudioItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMessage(IMMessageVo message, MessageAudioControl audioControl) {
        this.message = message;
        this.audioControl = audioControl;
        this.playable = new AudioMessagePlayable(message);
        // Sent messages align the label to the end, received ones to the start.
        setGravity(Gravity.CENTER_VERTICAL | (message.isMySend() ? Gravity.END : Gravity.START));
        refresh(audioControl.isPlayingAudio(playable));
    }

    /**
     * Plays message, or stops it when it is the one playing.
     */
    public void onItemClick(IMMessageVo message) {
        // Rebinds when the click is for another message object (a reference comparison) or no
        // control is set yet, then falling back to MessageAudioControl.getInstance.
        if (message != this.message || audioControl == null) {
            setMessage(message, audioControl != null ? audioControl : MessageAudioControl.getInstance(getContext()));
        }
        if (audioControl.isPlayingAudio(playable)) {
            audioControl.stopAudio();
            refresh(false);
            return;
        }
        // Captured so later callbacks compare against the playable at click time, not whatever the
        // view is bound to when they fire.
        final AudioMessagePlayable clicked = playable;
        // The stop mark is drawn at once, before the player reports onPrepared.
        refresh(true);
        audioControl.startPlayAudio(clicked, new OnPlayListener() {
            @Override
            public void onPrepared() {
                update(true);
            }

            @Override
            public void onCompletion() {
                update(false);
            }

            @Override
            public void onInterrupt() {
                update(false);
            }

            @Override
            public void onError(String error) {
                update(false);
                CommonUtil.showToast("语音播放失败");
            }

            @Override
            public void onPlaying(long curPosition) {
            }

            private void update(boolean playing) {
                if (playable != null && playable.isAudioEqual(clicked)) {
                    refresh(playing);
                }
            }
        });
    }

    private void refresh(boolean playing) {
        // Duration in milliseconds rounded to the nearest second, at least 1: 4499 gives 4, 4500
        // gives 5, 200 gives 1.
        long seconds = Math.max(1, (message.getDuration() + 500) / 1000);
        setText((playing ? "\u25A0 " : "\u25B6 ") + seconds + "''");
    }
}
