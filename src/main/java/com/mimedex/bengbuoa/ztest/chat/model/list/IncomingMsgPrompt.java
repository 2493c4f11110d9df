/*
 * Shows a bar naming a newly arrived message and hides it once the list reaches its newest item.
 * The constructor finds the bar in rootView and wires two listeners: a tap hides it and jumps to
 * the adapter's bottom data position, and any scroll that brings that position into view hides it.
 * When the layout has no such bar no listener is attached and show and hide do nothing.
 */
package com.mimedex.bengbuoa.ztest.chat.model.list;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvelix.model.IMMessageVo;
import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.ztest.chat.emoji.MoonUtil;

/**
 * The "new message" bar over the bottom of a chat list, shown when a message arrives while the
 * user reads older ones. A tap scrolls to the newest message; reaching the bottom hides it.
 */
public class IncomingMsgPrompt {

    private final RecyclerView messageListView;

    private final MsgAdapter adapter;

    private final Handler uiHandler;

    private final TextView promptView;

    public IncomingMsgPrompt(Activity activity, View rootView, RecyclerView messageListView, MsgAdapter adapter, Handler uiHandler) {
        this.messageListView = messageListView;
        this.adapter = adapter;
        this.uiHandler = uiHandler;
        this.promptView = (TextView) rootView.findViewById(R.id.chat_new_message_prompt);
        if (promptView == null) {
            return;
        }
        promptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // Hidden before the jump, so the bar is gone even if the scroll listener does not
                // fire.
                IncomingMsgPrompt.this.messageListView.scrollToPosition(IncomingMsgPrompt.this.adapter.getBottomDataPosition());
            }
        });
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Hides when the last visible position reaches or passes the bottom data position,
                // e.g. bottom 20 and last visible 20.
                if (manager != null && manager.findLastVisibleItemPosition() >= IncomingMsgPrompt.this.adapter.getBottomDataPosition()) {
                    hide();
                }
            }
        });
    }

    public void show(final IMMessageVo message) {
        if (promptView == null) {
            return;
        }
        // Posted to uiHandler, so show may be called off that thread; the text and visibility
        // change on the handler's thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The message's tip text gets a fixed prefix and is run through
                // MoonUtil.replaceEmoticons.
                promptView.setText(MoonUtil.replaceEmoticons("新消息：" + message.getTipMsg()));
                promptView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void hide() {
        if (promptView != null) {
            // GONE, so the bar takes no space while hidden.
            promptView.setVisibility(View.GONE);
        }
    }
}
