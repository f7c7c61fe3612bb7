/*
 * Renders each conversation as a name, the text of its last message and an unread badge. The name
 * comes from ChatManager's contacts, which are filled in when a chat is opened or when contacts
 * are saved.
 */
package com.caltavo.student.easechat.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.domain.User;
import com.easemob.chat.EMConversation;

import java.util.List;

/**
 * One conversation per row: the other user's name (the contact's nick, else the user name), the
 * last message, and the unread count when there is one.
 */
public class ConversationAdapter extends CommonAdapter<EMConversation> {

    public ConversationAdapter(Context context, List<EMConversation> conversations, int layoutResId) {
        super(context, conversations, layoutResId);
    }

    @Override
    public void convert(ViewHolder helper, EMConversation item, int position) {
        User contact = ChatManager.getInstance().getContact(item.getUserName());
        // Falls back to the user name both when no contact exists and when the contact has no
        // nick.
        if (contact != null && contact.getNick() != null) {
            helper.setText2(R.id.conversation_name, contact.getNick());
        } else {
            helper.setText2(R.id.conversation_name, item.getUserName());
        }
        // Expects a conversation with at least one message; EaseMainActivity lists only such
        // conversations.
        helper.setText2(R.id.conversation_last_message, item.getLastMessage().getText());
        TextView unreadView = helper.getView(R.id.conversation_unread);
        int unread = item.getUnreadMsgCount();
        // Both branches set the badge's visibility, so it always matches this item's count: 3
        // unread messages show 3, and 0 hides the badge.
        if (unread > 0) {
            unreadView.setText(String.valueOf(unread));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }
}
