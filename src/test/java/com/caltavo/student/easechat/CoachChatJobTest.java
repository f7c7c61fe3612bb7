/*
 * One Robolectric test follows a chat from a coach's details screen, through the chat screen, to
 * the conversation list reached from the Find tab, against a stub server started and stopped
 * around it. It first waits for the chat login that the app login triggers, then logs the chat SDK
 * out. That way the details screen's chat button must log in again before it starts ChatActivity.
 * Each later screen is opened from the intent the previous step started, taken with
 * AppHost.awaitStarted, so the steps depend on running in this order.
 */
package com.caltavo.student.easechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.CoachDetailsNewActivity;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.activity.ChatActivity;
import com.caltavo.student.easechat.chatuidemo.activity.EaseMainActivity;
import com.caltavo.student.fragment.FindFragment;
import com.caltavo.student.host.AppHost;
import com.easemob.chat.EMChatManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** A logged-in student chats with a coach from the coach's details, then finds the chat on the Find tab. */
@RunWith(RobolectricTestRunner.class)
public class CoachChatJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theChatButtonLogsIntoChatAndTheConversationIsListedOnTheFindTab() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        // The login screen logs into chat as well; the chat session is ended here, as after a
        // restart, so that the chat button logs in again itself.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChatManager.getInstance().isLoggedIn();
            }
        });
        // Ends the chat session through the SDK directly, not through the app; the next check
        // confirms ChatManager sees the logout.
        EMChatManager.getInstance().logout(true, null);
        assertFalse(ChatManager.getInstance().isLoggedIn());

        // Coach "101" must open a chat with user "201", as the extras below check, so the chat
        // user id is not the coach id.
        final CoachDetailsNewActivity details = AppHost.openCoach("101", "张建国");
        details.findViewById(R.id.coach_im_chat).performClick();
        // The wait is as long as the first login wait because the button logs into chat before
        // starting the chat screen; the isLoggedIn check after the extras shows that login
        // finished.
        Intent chatIntent = AppHost.awaitStarted(10000);
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals("201", chatIntent.getStringExtra("userId"));
        assertEquals("张建国", chatIntent.getStringExtra("userName"));
        assertEquals("coach/201.jpg", chatIntent.getStringExtra("headerUrl"));
        assertTrue(ChatManager.getInstance().isLoggedIn());

        ChatActivity chat = AppHost.open(chatIntent);
        EditText input = (EditText) chat.findViewById(R.id.chat_input);
        input.setText("张教练您好");
        chat.findViewById(R.id.chat_send).performClick();
        input.setText("明天上午可以练车吗");
        chat.findViewById(R.id.chat_send).performClick();
        ListView messages = (ListView) chat.findViewById(R.id.chat_message_list);
        // Heights above zero show the layout gave both views room, not only that they exist.
        assertTrue("the message list and the input are shown", messages.getHeight() > 0 && input.getHeight() > 0);
        int count = messages.getAdapter().getCount();
        // At least two rows, since the list may hold earlier messages; the two sent ones must be
        // the last two, in sending order.
        assertTrue(count >= 2);
        assertEquals("张教练您好", rowText(messages, count - 2, R.id.chat_message_text));
        assertEquals("明天上午可以练车吗", rowText(messages, count - 1, R.id.chat_message_text));

        MainActivity main = AppHost.openMainOnTab(2);
        Fragment find = null;
        // Keeps the last FindFragment found; if none is attached, find stays null and the click
        // below throws a NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) {
                find = fragment;
            }
        }
        // Row 0 of the Find list is the chat entry.
        shadowOf((ListView) find.getView().findViewById(R.id.findListView)).performItemClick(0);
        Intent listIntent = AppHost.awaitStarted(5000);
        assertEquals(EaseMainActivity.class.getName(), listIntent.getComponent().getClassName());

        EaseMainActivity conversations = AppHost.open(listIntent);
        ListView list = (ListView) conversations.findViewById(R.id.conversation_list);
        assertTrue("the conversation list is shown", list.getHeight() > 0);
        // Scans every row and keeps the last one whose name matches the coach; row stays -1 when
        // none does, which the assertion reports.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("张建国".equals(rowText(list, i, R.id.conversation_name))) {
                row = i;
            }
        }
        assertTrue("the coach's conversation is listed", row >= 0);
        // The conversation's last message is the second one sent.
        assertEquals("明天上午可以练车吗", rowText(list, row, R.id.conversation_last_message));
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, so rows off screen can be read
     * too; textId must name a TextView in the row's layout.
     */
    private static String rowText(ListView list, int position, int textId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }
}
