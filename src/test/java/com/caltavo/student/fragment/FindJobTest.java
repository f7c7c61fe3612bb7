/*
 * Robolectric tests for the main screen's Find tab, whose list holds a chat row at position 0,
 * then the server's link rows, then a footer row. Each test starts a stub ApiServer and derives
 * origin from its base URL. openFindTab shows tab 2 and returns its list, and awaitLinks polls the
 * adapter until enough link labels appear. The opened helper taps a row and matches the address
 * handed to WebActivity against the expected version, ts and sign parameters. The tests cover
 * opening links logged in and out, those added parameters, loading only the changes past the
 * stored urlVersion, and the chat row logging into chat before it opens EaseMainActivity.
 */
package com.caltavo.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.WebActivity;
import com.caltavo.student.database.VersionDao;
import com.caltavo.student.easechat.chatuidemo.activity.EaseMainActivity;
import com.caltavo.student.easechat.listener.EasemobManager;
import com.caltavo.student.host.AppHost;
import com.easemob.chat.EMChat;
import com.rendatro.ui.component.BottomTabBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ApiServer;

/** MainActivity's find tab: the chat entry and the server's links (loadUrlBean, group STD_FIND). */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {

    private ApiServer server;
    /** The server's own address, where its pages are. */
    private String origin;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // Drops the trailing "/client/", so "X/client/" gives "X", the prefix of the server's page
        // addresses.
        origin = server.baseUrl().substring(0, server.baseUrl().length() - "/client/".length());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFindTabFromTheStartListsTheLinksAndOpensThem() {
        ListView list = openFindTab(AppHost.startToMain());
        // The links arrive from the server after the tab is shown, so their labels are awaited
        // rather than read at once.
        assertEquals(Arrays.asList("学车流程", "理论学习（新题库）", "我的考试"), awaitLinks(list, 3));
        View chat = list.getAdapter().getView(0, null, list);
        // Row 0 is the fixed chat entry, ahead of the links.
        assertEquals("消息", ((TextView) chat.findViewById(R.id.title)).getText().toString());

        // A link that needs neither login nor parameters opens as it is.
        shadowOf(list).performItemClick(2);
        Intent intent = AppHost.awaitStarted(2000);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // Type 1 is the link type, carrying the link's code; this link's address is passed on
        // unchanged, with no added query.
        assertEquals(1, intent.getIntExtra("type", -1));
        assertEquals("理论学习（新题库）", intent.getStringExtra("title"));
        assertEquals("lilunxuexi", intent.getStringExtra("code"));
        assertEquals(origin + "/pages/theory.html", intent.getStringExtra("webSite"));
        WebActivity page = AppHost.open(intent);
        assertEquals(origin + "/pages/theory.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("理论学习（新题库）", ((TextView) page.findViewById(R.id.title_center)).getText().toString());

        // Logged out, the exam link and the chat ask for a login.
        for (int row : new int[] {3, 0}) {
            // Row 3 is the exam link and row 0 the chat; logged out, each must start LoginActivity
            // instead of its own screen.
            shadowOf(list).performItemClick(row);
            assertEquals(LoginActivity.class.getName(), AppHost.awaitStarted(2000).getComponent().getClassName());
        }
    }

    @Test
    public void linksFlaggedForParametersGetTheVersionATimeAndTheSign() throws Exception {
        ListView list = openFindTab(AppHost.startToMain());
        awaitLinks(list, 3);
        // The expected version parameter is the app's own versionName.
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;

        // Logged out, the sign is empty.
        Matcher flow = opened(list, 1, "/pages/flow.html?from=find");
        // Group 1 is the version and group 3 the sign; logged out the version and ts are still
        // added, but the sign is empty.
        assertEquals(version, flow.group(1));
        assertEquals("", flow.group(3));

        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        AppHost.dropStarted();
        for (int row : new int[] {1, 3}) {
            // Row 1 is the flow link and row 3 the exam link; each keeps its own "from=find"
            // query, and the added parameters follow it after "&".
            Matcher link = opened(list, row, row == 1 ? "/pages/flow.html?from=find" : "/pages/exam.html?from=find");
            assertEquals(version, link.group(1));
            // ts must be a millisecond time within a minute of the test's clock: 1000 ms old
            // passes, 61000 ms old fails.
            assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(link.group(2))) < 60000);
            assertFalse(link.group(3).isEmpty());
        }
    }

    @Test
    public void aLaterLoadTakesOnlyTheChangesSinceTheKeptVersion() {
        // Version 1 is published before the main screen opens, so the first load stores urlVersion
        // "1".
        server.publishLinks(1);
        MainActivity main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView list = openFindTab(main);
        assertEquals(Arrays.asList("学车流程", "理论学习", "我的考试"), awaitLinks(list, 3));
        VersionDao versions = new VersionDao(main);
        assertEquals("1", versions.queryVersionNum("urlVersion"));

        // The server moves on to version 2, which changes one link; the tab asks again when shown.
        server.publishLinks(2);
        BottomTabBar tabs = (BottomTabBar) main.findViewById(R.id.bottontabbar_main);
        // Switching to tab 3 and back shows the Find tab again, which is when it asks the server
        // for newer links.
        tabs.getNavChildView(3).performClick();
        tabs.getNavChildView(2).performClick();
        // The stored version reaching "2" shows the new answer was taken in; the short idle then
        // lets the list redraw.
        awaitVersion(versions, "2");
        AppHost.idleFor(100);
        // The unchanged labels stay, and only the changed link takes its version-2 text.
        assertEquals(Arrays.asList("学车流程", "理论学习（新题库）", "我的考试"), awaitLinks(list, 3));
    }

    @Test
    public void theChatRowLogsIntoChatWhereNeeded() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        AppHost.dropStarted();
        ListView list = openFindTab(AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        // Login has already logged into chat, so the first tap opens the conversation list
        // directly.
        assertTrue(EMChat.getInstance().isLoggedIn());
        shadowOf(list).performItemClick(0);
        assertEquals(EaseMainActivity.class.getName(), AppHost.awaitStarted(2000).getComponent().getClassName());

        // Logs out of chat through the app's manager, then waits until the SDK agrees, so the next
        // tap must log in first.
        EasemobManager.getInstance().logout(true, null);
        AppHost.idleUntil(2000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !EMChat.getInstance().isLoggedIn();
            }
        });
        shadowOf(list).performItemClick(0);
        // Taken right after the tap and before any waiting, so this is the progress dialog shown
        // while the row logs into chat.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(EaseMainActivity.class.getName(), AppHost.awaitStarted(2000).getComponent().getClassName());
        assertTrue(EMChat.getInstance().isLoggedIn());
        AppHost.idleFor(100);
        // Once the chat login has succeeded and the list has opened, the progress dialog must be
        // closed.
        assertFalse(progress.isShowing());
    }

    private static ListView openFindTab(MainActivity main) {
        AppHost.showTab(main, 2);
        return (ListView) main.findViewById(R.id.findListView);
    }

    /** The labels of the link rows (between the chat row and the footer), once there are n. */
    private static List<String> awaitLinks(final ListView list, final int n) {
        // Filled inside the callable and returned afterwards, holding whatever the last poll read.
        final List<String> labels = new ArrayList<String>();
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Cleared on each poll so labels from an earlier, partial read are not counted
                // twice.
                labels.clear();
                // Skips row 0, the chat entry, and the last row, the footer; a list of two rows or
                // fewer gives no labels.
                for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    labels.add(((TextView) row.findViewById(R.id.title)).getText().toString());
                }
                // At least n rather than exactly n, so a list longer than n also ends the wait.
                return labels.size() >= n;
            }
        });
        return labels;
    }

    private static void awaitVersion(final VersionDao versions, final String version) {
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return version.equals(versions.queryVersionNum("urlVersion"));
            }
        });
    }

    /** Taps a link row and answers the parameters of the address the web screen is given. */
    private Matcher opened(ListView list, int row, String page) {
        shadowOf(list).performItemClick(row);
        Intent intent = AppHost.awaitStarted(2000);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // Matches origin and page literally, then exactly version, ts and sign in that order; for
        // example "X/pages/flow.html?from=find&version=v&ts=123&sign=" matches with an empty sign
        // group.
        Matcher m = Pattern.compile(Pattern.quote(origin + page) + "&version=([^&]*)&ts=(\\d+)&sign=(.*)")
                .matcher(intent.getStringExtra("webSite"));
        // The failure message is the actual address, so a mismatch shows what was sent.
        assertTrue(intent.getStringExtra("webSite"), m.matches());
        return m;
    }
}
