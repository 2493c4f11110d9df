package com.mimedex.bengbuoa.ztest;

/**
 * Switches of the chat kit, read through NimUIKitImpl.getOptions().
 */
public class UIKitOptions {

    /**
     * Whether the message list reports messages from others as read (MsgAdapter.sendReceipt). On
     * by default: with it off no read receipt is ever sent and senders never see "已读".
     */
    public boolean shouldHandleReceipt = true;
}
