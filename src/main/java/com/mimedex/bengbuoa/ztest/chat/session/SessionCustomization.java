package com.mimedex.bengbuoa.ztest.chat.session;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * Per-session additions to a chat screen, passed in the "customization" extra of
 * P2PMessageActivity / TeamMessageActivity. The base does nothing; a subclass overrides what it
 * needs and must stay Serializable.
 */
public class SessionCustomization implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Called by the chat screen with every activity result, after the message fragment saw it.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
