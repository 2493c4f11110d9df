/*
 * Wraps a chat message as a Playable, taking its duration straight from the message and its
 * playback location from IMImageUitls.getFileUrl.
 */
package com.mimedex.bengbuoa.ztest.chat.audio;

import com.galvelix.model.IMMessageVo;
import com.galvelix.util.IMImageUitls;

public class AudioMessagePlayable implements Playable {

    private IMMessageVo message;

    public IMMessageVo getMessage() {
        return message;
    }

    public AudioMessagePlayable(IMMessageVo message) {
        this.message = message;
    }

    @Override
    public long getDuration() {
        return message.duration;
    }

    @Override
    public String getPath() {
        return IMImageUitls.getFileUrl(message);
    }

    @Override
    public boolean isAudioEqual(Playable audio) {
        // Two playables count as the same audio only when both wrap messages with equal messageOid
        // values; any other Playable type gives false.
        if (audio instanceof AudioMessagePlayable) return message.messageOid.equals(((AudioMessagePlayable) audio).getMessage().messageOid);
        return false;
    }
}
