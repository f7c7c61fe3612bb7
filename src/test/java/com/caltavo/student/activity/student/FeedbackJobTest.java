/*
 * Robolectric test of feedback sent from Settings, run against a logged-in stub server. The screen
 * is reached from the mine tab through Settings, a blank text is checked to be refused locally,
 * and then a real text is checked as stored by the server.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.ApiServer;

/** Feedback from Settings: a blank text is refused on the phone, a text is stored by the server with the student's id. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Logged in as the seeded student, whose id 10001 the stored feedback must carry.
        server = AppHost.startLoggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStudentSendsFeedbackFromSettings() {
        SettingActivity settings = AppHost.openSettings(AppHost.openMainOnTab(3));
        // Earlier started intents are dropped, so that awaitStarted returns the one from the
        // feedback row.
        AppHost.dropStarted();
        settings.findViewById(R.id.setting_feedback).performClick();
        Intent next = AppHost.awaitStarted(5000);
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        final FeedBackActivity feedback = AppHost.open(next);
        EditText content = (EditText) feedback.findViewById(R.id.edt_content);

        // A blank text is refused before anything is sent.
        content.setText("   ");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The idle gives a send time to happen, so a null latest feedback afterwards shows that
        // nothing went out.
        AppHost.idleFor(300);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.latestFeedback());
        assertFalse(feedback.isFinishing());

        content.setText("希望晚上也能预约练车");
        feedback.findViewById(R.id.btn_submit).performClick();
        AppHost.awaitFinishing(feedback);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = server.latestFeedback();
        assertEquals("希望晚上也能预约练车", stored.get("message"));
        assertEquals("10001", stored.get("userId"));
        // Only the prefix is checked, because the rest depends on the platform the test runs on.
        assertTrue(String.valueOf(stored.get("systemType")).startsWith("android "));
    }
}
