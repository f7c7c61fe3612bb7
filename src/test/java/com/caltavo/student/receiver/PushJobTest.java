/*
 * Drives the app's push handling end to end: logging in sets the push alias through
 * JPushInterface, pushes sent with sendPush reach the app's receiver, which sets the info or
 * notification marks in PrefsStore, posts MsgExtraEvent results on the default EventBus and, when
 * a notification is opened, starts MessageActivity. Each test runs against its own ApiServer,
 * started in setUp and stopped in tearDown. Results are watched through AppHost's waits, the
 * recorded activity starts, the BadgeView beside a view and the events a Recorder collects.
 */
package com.caltavo.student.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.MessageActivity;
import com.caltavo.student.host.AppHost;
import com.rendatro.bean.MsgExtraEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.BadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import de.greenrobot.event.EventBus;
import stubserver.ApiServer;

/** Pushes through the push stand-in: the alias set at login, MyReceiver, the message screen. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /**
     * Started anew for each test; the first test also asks it how many messages are still unread.
     */
    private ApiServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // The push service keeps the alias of the last login on this device.
        JPushInterface.setAliasAndTags(app, "", null, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
            }
        });
        // Lets the queued work of the alias reset run before the test begins.
        AppHost.idleFor(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPushMarksMineAndItsNotificationOpensTheMessages() {
        // Logging in as the seeded user is what sets the alias; "10001" is also the sid the
        // receiver test later finds kept for the student.
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        assertEquals("10001", JPushInterface.getAlias());
        // Starts recorded during login are dropped, so the intent awaited below is the one the
        // opened notification causes.
        AppHost.dropStarted();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Tab 3 is Mine, where the BadgeView beside message_icon shows the unread mark; it starts
        // hidden.
        AppHost.showTab(main, 3);
        final View badge = badgeOf(main.findViewById(R.id.message_icon));
        assertEquals(View.GONE, badge.getVisibility());

        // sendPush answers true when the push was delivered; a received msgUser notification must
        // make the badge visible within five seconds.
        assertTrue(JPushInterface.sendPush(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "您有一条新消息", "{\"form\":\"msgUser\"}"));
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });

        // No process list is set here, so the app counts as in the foreground: the opened
        // notification starts MessageActivity as a new task with isAppRunningForeground true.
        JPushInterface.sendPush(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "您有一条新消息", "{\"form\":\"msgUser\"}");
        Intent opened = AppHost.awaitStarted(2000);
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(opened.getBooleanExtra("isAppRunningForeground", false));
        final MessageActivity messages = AppHost.open(opened);
        // Showing the messages screen reads the messages: the server ends with none unread for the
        // user and the info mark is cleared.
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.unreadMessages(AppHost.SEEDED_PHONE) == 0 && !PrefsStore.getInfoState(messages);
            }
        });
        messages.onBackPressed();
        // Going back from a screen opened in the foreground starts nothing; compare the background
        // case below, which starts MainActivity.
        assertEquals(null, AppHost.nextStarted());

        // Back in Mine, the mark is gone.
        controller.pause().resume();
        // Pausing and resuming Mine refreshes the badge from the cleared mark, so it is hidden
        // again.
        assertEquals(View.GONE, badge.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void anAliasCallThatTimesOutIsMadeAgainAMinuteLater() {
        // Only the next alias call times out, so the alias set at login stays empty.
        JPushInterface.timeOutNextAliasCalls(1);
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        assertEquals("", JPushInterface.getAlias());

        // At 59 seconds the alias is still empty; one more second reaches the minute, and
        // idleFor(0) runs the repeated call's result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("", JPushInterface.getAlias());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.idleFor(0);
        assertEquals("10001", JPushInterface.getAlias());
    }

    @Test
    public void theReceiverMarksEachKindOfPushAsTheCodeSays() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        // The Recorder gets every MsgExtraEvent posted; take() hands over only those since its
        // previous call.
        Recorder events = new Recorder();
        EventBus.getDefault().register(events);

        // A system notice: the notification mark.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"form\":\"msgSystem\"}");
        // msgSystem sets the notification mark alone and posts REFRESH_UI.
        assertTrue(PrefsStore.getNotiState(app));
        assertFalse(PrefsStore.getInfoState(app));
        assertEquals(Collections.singletonList(MsgExtraEvent.REFRESH_UI), events.take());

        // The student's own change, as a custom message: the info mark and the new status kept.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"form\":\"my\",\"classType\":2,\"statusCd\":4}");
        // The "my" form sets the info mark and copies classType 2 and statusCd 4 into the kept
        // student, while the sid from login stays 10001; it posts REFRESH_UI_PERSONAL_INFO.
        assertTrue(PrefsStore.getInfoState(app));
        assertFalse(PrefsStore.getNotiState(app));
        StudentBean student = PrefsStore.getStudentInfo(app);
        assertEquals(2, student.getClassType());
        assertEquals(4, student.getStatusCd());
        assertEquals(10001L, student.getSid());
        assertEquals(Collections.singletonList(MsgExtraEvent.REFRESH_UI_PERSONAL_INFO), events.take());

        // A user message and a cancelled order: the info mark.
        for (String form : new String[] {"msgUser", "qxcom"}) {
            push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"form\":\"" + form + "\"}");
            // The form is the assertion message, so a failure names which of the two forms broke.
            assertTrue(form, PrefsStore.getInfoState(app));
            assertFalse(form, PrefsStore.getNotiState(app));
            assertEquals(form, Collections.singletonList(MsgExtraEvent.REFRESH_UI), events.take());
        }

        // Any other form, or none, marks nothing.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"form\":\"coach\"}");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{}");
        // Neither the unknown form "coach" nor a push without form sets a mark or posts an event.
        assertFalse(PrefsStore.getInfoState(app));
        assertFalse(PrefsStore.getNotiState(app));
        assertEquals(Collections.<Integer>emptyList(), events.take());
        // Unregistered so the recorder does not outlive this test on the shared EventBus.
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void aSystemNoticeOpenedFromTheBackgroundShowsItsTabAndReturnsToMain() {
        // A process list holding only this package at IMPORTANCE_CACHED makes the app look as if
        // it runs in the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[] {app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        JPushInterface.sendPush(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "春季报名开启", "{\"form\":\"msgSystem\"}");
        Intent opened = AppHost.awaitStarted(2000);
        // The default true means the extra must be present and false for this to pass.
        assertFalse(opened.getBooleanExtra("isAppRunningForeground", true));
        final MessageActivity messages = AppHost.open(opened);
        // Opened from a msgSystem push, the messages screen selects its system notice radio
        // button.
        assertEquals(R.id.id_radio_btn_sys_notice,
                ((RadioGroup) messages.findViewById(R.id.message_title_rg_action)).getCheckedRadioButtonId());
        // Shown first, the system notices are kept as read at once.
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the max id kept for the messages screen reads "2".
                return "2".equals(PrefsStore.getMaxId(messages));
            }
        });

        messages.onBackPressed();
        // Going back from a screen opened in the background starts MainActivity and finishes the
        // messages screen.
        Intent main = AppHost.awaitStarted(2000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(messages.isFinishing());
    }

    /** Delivers one push through the stand-in and clears the marks it set once read. */
    private void push(String action, String extra) {
        // Both marks are cleared first, so each check sees only what this push set.
        PrefsStore.setInfoState(app, false);
        PrefsStore.setNotiState(app, false);
        assertTrue(JPushInterface.sendPush(app, action, "您有一条新消息", extra));
        // Runs the receiver's queued main-thread work before the caller asserts.
        AppHost.idleFor(0);
    }

    /** The badge BadgeView puts beside its target view. */
    private static View badgeOf(View target) {
        // Searches the target's siblings and answers the first BadgeView; a target with none fails
        // the test.
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof BadgeView) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError("no badge");
    }

    /** Keeps the results of the MsgExtraEvents posted. */
    public static class Recorder {
        private final List<Integer> results = new ArrayList<Integer>();

        public void onEvent(MsgExtraEvent event) {
            results.add(event.getResult());
        }

        List<Integer> take() {
            // Copies before clearing, so the answer is kept while the recorder starts empty for
            // the next push.
            List<Integer> taken = new ArrayList<Integer>(results);
            results.clear();
            return taken;
        }
    }
}
