/*
 * Shows one chat with the user whose id arrives in the extras, and sends typed text to that user.
 * onCreate first stores that user as a ChatManager contact, then binds the views, the title and
 * the SDK conversation. onResume and each successful send call showMessages, which reloads the
 * shared messages list that the adapter reads. The send button reaches sendMessage through
 * ChatSendClickListener.
 */
package com.caltavo.student.easechat.chatuidemo.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.adapter.ChatMessageAdapter;
import com.caltavo.student.easechat.chatuidemo.domain.User;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.rendatro.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat with one user (extras userId, headerUrl, userName): its messages, a text field and a
 * send button. Opening it marks the conversation read.
 */
public class ChatActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView messageList;
    EditText inputEdit;
    private Button sendButton;

    String userId;
    private EMConversation conversation;
    /**
     * The adapter holds this same list, so showMessages refills it in place rather than replacing
     * it.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private ChatMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");
        String headerUrl = getIntent().getStringExtra("headerUrl");
        // The other user is kept as a chat contact, so the conversation list can show the name.
        User user = new User();
        // The contact is keyed by userId, so it replaces any earlier contact stored under that
        // user name.
        user.setUsername(userId);
        user.setNick(userName);
        user.setHeader(headerUrl);
        Map<String, User> contacts = new HashMap<String, User>();
        contacts.put(userId, user);
        ChatManager.getInstance().saveContacts(contacts);

        findViews();
        titleBar.bindActivity(this);
        // Without a userName extra, both the title and the other user's sender label fall back to
        // the raw userId.
        titleBar.setTitleName(userName != null ? userName : userId);
        conversation = EMChatManager.getInstance().getConversation(userId);
        adapter = new ChatMessageAdapter(this, messages, R.layout.item_chat_message, userName != null ? userName : userId);
        messageList.setAdapter(adapter);
        sendButton.setOnClickListener(new ChatSendClickListener(this));
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.chat_title_bar);
        messageList = (ListView) findViewById(R.id.chat_message_list);
        inputEdit = (EditText) findViewById(R.id.chat_input);
        sendButton = (Button) findViewById(R.id.chat_send);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also marks the messages read each time the screen comes back.
        showMessages();
    }

    /**
     * Shows the conversation's messages, newest at the bottom, and marks them read.
     */
    void showMessages() {
        conversation.markAllMessagesAsRead();
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        // Scrolls to the last row; with 5 messages, that is position 4.
        messageList.setSelection(messages.size() - 1);
    }

    /**
     * Sends the typed text to the other user; an empty text sends nothing.
     */
    void sendMessage() {
        String text = inputEdit.getText().toString().trim();
        // The text is trimmed first, so input made only of whitespace also sends nothing.
        if (text.length() == 0) {
            return;
        }
        try {
            EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, userId));
        } catch (com.easemob.f.g e) {
            e.printStackTrace();
            showToast(getString(R.string.chat_send_failed));
            // Returns before the field is cleared, so the unsent text stays in it.
            return;
        }
        inputEdit.setText("");
        // Reloads so the list shows the conversation as it now stands.
        showMessages();
    }
}
