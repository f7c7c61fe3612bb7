/*
 * Lists the current chat user's conversations and opens one on tap. onResume rebuilds the
 * conversations list from the SDK each time: it keeps only conversations that hold messages, sorts
 * them newest first and then notifies the adapter. ConversationItemClickListener reads the same
 * list by position and passes the row's conversation to openChat. openChat starts ChatActivity
 * with the user id and, when ChatManager knows the contact, with its name and avatar as well.
 */
package com.caltavo.student.easechat.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.adapter.ConversationAdapter;
import com.caltavo.student.easechat.chatuidemo.domain.User;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.rendatro.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat user's conversations, newest first; a row opens ChatActivity with that user.
 */
public class EaseMainActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView conversationList;
    private TextView emptyView;

    /**
     * Package-private and shared with the adapter and the click listener, so a row position maps
     * straight to an entry; the list is only ever refilled in place.
     */
    final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ConversationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ease_main);
        findViews();
        titleBar.bindActivity(this);
        titleBar.setTitleName(getString(R.string.chat_conversations));
        adapter = new ConversationAdapter(this, conversations, R.layout.item_conversation);
        conversationList.setAdapter(adapter);
        // When the list is empty, the empty text view is shown instead of rows.
        conversationList.setEmptyView(emptyView);
        conversationList.setOnItemClickListener(new ConversationItemClickListener(this));
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.ease_main_title_bar);
        conversationList = (ListView) findViewById(R.id.conversation_list);
        emptyView = (TextView) findViewById(R.id.conversation_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showConversations();
    }

    /**
     * Lists the conversations that hold a message.
     */
    private void showConversations() {
        conversations.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Empty conversations are left out because both the comparator and the adapter read
            // the last message of every entry.
            if (conversation.getMsgCount() > 0) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new ConversationTimeComparator());
        adapter.notifyDataSetChanged();
    }

    void openChat(EMConversation conversation) {
        User contact = ChatManager.getInstance().getContact(conversation.getUserName());
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", conversation.getUserName());
        // Without a stored contact, only userId is sent, and ChatActivity then titles the chat
        // with that id.
        if (contact != null) {
            intent.putExtra("headerUrl", contact.getHeader());
            intent.putExtra("userName", contact.getNick());
        }
        startActivity(intent);
    }
}
