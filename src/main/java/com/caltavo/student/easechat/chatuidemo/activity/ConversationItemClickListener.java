package com.caltavo.student.easechat.chatuidemo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of EaseMainActivity opens the chat with that row's user.
 */
class ConversationItemClickListener implements AdapterView.OnItemClickListener {
    final EaseMainActivity activity;

    ConversationItemClickListener(EaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openChat(activity.conversations.get(position));
    }
}
