/*
 * Renders each chat message as a sender label and its text. Messages the current user sent are
 * labeled with the chat_me string, and every other message gets the name passed in, so one adapter
 * serves one two-person chat.
 */
package com.caltavo.student.easechat.chatuidemo.adapter;

import android.content.Context;

import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;
import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * One chat message per row: who sent it (me or the other user's name) and its text.
 */
public class ChatMessageAdapter extends CommonAdapter<EMMessage> {

    private final String otherName;

    public ChatMessageAdapter(Context context, List<EMMessage> messages, int layoutResId, String otherName) {
        super(context, messages, layoutResId);
        this.otherName = otherName;
    }

    @Override
    public void convert(ViewHolder helper, EMMessage item, int position) {
        // Only the SEND direction counts as the user's own message; any other direction is labeled
        // with otherName.
        if (item.getDirect() == EMMessage.Direct.SEND) {
            helper.setText2(R.id.chat_message_sender, mContext.getString(R.string.chat_me));
        } else {
            helper.setText2(R.id.chat_message_sender, otherName);
        }
        helper.setText2(R.id.chat_message_text, item.getText());
    }
}
