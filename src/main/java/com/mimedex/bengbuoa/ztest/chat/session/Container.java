package com.mimedex.bengbuoa.ztest.chat.session;

import android.app.Activity;

import com.galvelix.base.enums.ChatTypeEnum;
import com.galvelix.model.IMMessageVo;

/**
 * What the message list of one chat needs to know about its screen: the activity, the session
 * (account = user IM oid for P2P, group oid for a group) and the screen's proxy for input actions.
 */
public class Container {

    public final Activity activity;

    public final String account;

    public final ChatTypeEnum sessionType;

    public final ModuleProxy proxy;

    public Container(Activity activity, String account, ChatTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }

    /**
     * Implemented by the screen that hosts the input panel (MessageFragment).
     */
    public interface ModuleProxy {

        /**
         * Sends a message of this session: shows it in the list, then hands it to the IM client.
         */
        void sendMessage(IMMessageVo message);

        /**
         * Hides the soft keyboard and the emoji / more panels, e.g. when the list is scrolled.
         */
        void shouldCollapseInputPanel();

        /**
         * Whether a long press on a message may open its menu.
         */
        boolean isLongClickEnabled();
    }
}
