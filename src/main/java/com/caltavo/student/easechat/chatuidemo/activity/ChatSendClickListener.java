/*
 * Forwards a click on the send button to ChatActivity.sendMessage, which reads, sends and clears
 * the typed text.
 */
package com.caltavo.student.easechat.chatuidemo.activity;

import android.view.View;

/**
 * The send button of ChatActivity.
 */
class ChatSendClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage();
    }
}
