package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.host.AppHost;
import com.rendatro.helper.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** Mine's message icon → MessageActivity: the common notices (a login's) and the system notices. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {

    private static final List<String> COMMON = Arrays.asList("教练绑定邀请", "预约提醒");
    private static final List<String> SYSTEM = Arrays.asList("春季报名开启", "系统升级通知");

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
    public void theMessageIconShowsBothKindsOfNoticesAndMarksThemRead() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        MainActivity main = openMain();
        assertEquals(2, server.unreadMessages(AppHost.SEEDED_PHONE));

        MessageActivity messages = openMessages(main);
        // The common notices show first and are marked read on the server.
        assertEquals(COMMON, awaitTitles(messages, 0));
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.unreadMessages(AppHost.SEEDED_PHONE) == 0;
            }
        });
        // The system notices are loaded beside them, but kept as read only once their tab is seen.
        assertEquals(SYSTEM, awaitTitles(messages, 1));
        assertNull(PrefsStore.getMaxId(messages));
        messages.findViewById(R.id.id_radio_btn_sys_notice).performClick();
        AppHost.idleFor(100);
        assertEquals(1, messages.viewPager.getCurrentItem());
        assertEquals("2", PrefsStore.getMaxId(messages));
    }

    @Test
    public void openedAgainTheNoticesComeFromTheKeptTableAndTheLastId() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        MainActivity main = openMain();
        MessageActivity first = openMessages(main);
        awaitTitles(first, 0);
        awaitTitles(first, 1);
        first.findViewById(R.id.id_radio_btn_sys_notice).performClick();
        // The common notices are kept when the app handles the mark-read answer, not when the
        // server marks them: every answer of this screen is handled before it is left.
        AppHost.awaitAnswered();
        assertEquals(0, server.unreadMessages(AppHost.SEEDED_PHONE));
        first.findViewById(R.id.message_title_left).performClick();
        assertTrue(first.isFinishing());

        // The server now has no unread common notice and no system notice after id 2: both tabs
        // show the kept ones, once each.
        MessageActivity again = openMessages(main);
        assertEquals(COMMON, awaitTitles(again, 0));
        assertEquals(SYSTEM, awaitTitles(again, 1));
        assertEquals("2", PrefsStore.getMaxId(again));
    }

    @Test
    public void loggedOutTheCommonNoticesAskForALogin() {
        MainActivity main = openMain();
        MessageActivity messages = openMessages(main);

        TextView empty = (TextView) messages.fragments.get(0).getView().findViewById(R.id.emptyText);
        assertEquals(View.VISIBLE, messages.fragments.get(0).getView().findViewById(R.id.emptyLayout).getVisibility());
        assertEquals("请先登录", empty.getText().toString());
        ClickableSpan[] links = ((Spanned) empty.getText()).getSpans(0, empty.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(empty);
        Intent login = AppHost.awaitStarted(2000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("plan", 0));

        // The system notices need no login.
        assertEquals(SYSTEM, awaitTitles(messages, 1));
    }

    private static MainActivity openMain() {
        AppHost.dropStarted();
        return AppHost.openMainOnTab(3);
    }

    private static MessageActivity openMessages(MainActivity main) {
        main.findViewById(R.id.message_icon).performClick();
        Intent intent = AppHost.awaitStarted(2000);
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        return AppHost.open(intent);
    }

    /** The titles a tab lists, once its answer has come (a tab fills its list in one go). */
    private static List<String> awaitTitles(MessageActivity activity, int tab) {
        final ListView list = (ListView) activity.fragments.get(tab).getView().findViewById(R.id.listView);
        final List<String> titles = new ArrayList<String>();
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                titles.clear();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.msgTitle);
                    if (title != null) {
                        titles.add(title.getText().toString());
                    }
                }
                return !titles.isEmpty();
            }
        });
        return titles;
    }
}
