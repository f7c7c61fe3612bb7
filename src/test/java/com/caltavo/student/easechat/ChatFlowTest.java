package com.caltavo.student.easechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.activity.ChatActivity;
import com.caltavo.student.easechat.chatuidemo.activity.EaseMainActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A student logged in to chat writes to a coach, then finds that chat in the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {

    @Test
    public void sentMessagesShowInTheChatAndTheConversationIsListed() throws Exception {
        // The app logs in to chat with the student's id as user name and password.
        LoginLatch login = new LoginLatch();
        EMChatManager.getInstance().login("s1001", "s1001", login);
        assertTrue("chat login answered", login.done.await(5, TimeUnit.SECONDS));
        assertTrue(ChatManager.getInstance().isLoggedIn());

        // As the coach details screen opens the chat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("userId", "42");
        intent.putExtra("headerUrl", "http://127.0.0.1/head/42.png");
        intent.putExtra("userName", "王教练");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        EditText input = (EditText) chat.findViewById(R.id.chat_input);
        View send = chat.findViewById(R.id.chat_send);
        input.setText("王教练您好");
        send.performClick();
        input.setText("明天上午能练车吗");
        send.performClick();

        ListView messageList = (ListView) chat.findViewById(R.id.chat_message_list);
        assertEquals(2, messageList.getAdapter().getCount());
        assertEquals("王教练您好", rowText(messageList, 0, R.id.chat_message_text));
        assertEquals("明天上午能练车吗", rowText(messageList, 1, R.id.chat_message_text));
        assertEquals("", input.getText().toString());

        // The Find tab's chat row opens the conversation list.
        EaseMainActivity main = Robolectric.buildActivity(EaseMainActivity.class).setup().get();
        ListView conversationList = (ListView) main.findViewById(R.id.conversation_list);
        assertEquals(1, conversationList.getAdapter().getCount());
        assertEquals("王教练", rowText(conversationList, 0, R.id.conversation_name));
        assertEquals("明天上午能练车吗", rowText(conversationList, 0, R.id.conversation_last_message));

        shadowOf(conversationList).performItemClick(0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("userId"));
        assertEquals("王教练", opened.getStringExtra("userName"));
    }

    private static String rowText(ListView list, int position, int textId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    private static class LoginLatch implements EMCallBack {
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onSuccess() {
            done.countDown();
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }
}
