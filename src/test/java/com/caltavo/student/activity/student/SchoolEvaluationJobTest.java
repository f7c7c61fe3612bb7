/*
 * Runs one evaluation of the seeded student's school from end to end against a stub server: login,
 * the older personal information screen, the evaluation screen, then the stored record and the
 * school's new star count. The order of steps matters: a submit before any level is picked only
 * shows a toast, and picking a level is what reveals the per-category rating bars.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.ApiServer;

/** Evaluating one's school from the personal information screen's button. */
@RunWith(RobolectricTestRunner.class)
public class SchoolEvaluationJobTest {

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
    public void theStudentEvaluatesTheSchoolAndItsStarsChange() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        // The seeded school starts at 5 stars, so the later value of 3 shows that the new
        // evaluation was counted into its average.
        assertEquals(5, server.schoolStar(101));
        // The personal information screen as the old Mine tab opened it from Main (type 2); its
        // button evaluates the school. (Main's Mine tab now opens PersonalInformationNewActivity.)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalInformationActivity.start(main, 2);
        PersonalInformationActivity info = AppHost.open(AppHost.awaitStarted(2000));
        info.findViewById(R.id.fab_evaluation).performClick();
        Intent started = AppHost.awaitStarted(2000);
        // The school's id and label are handed on as String extras.
        assertEquals("101", started.getStringExtra("schoolId"));
        assertEquals("钱江驾校", started.getStringExtra("schoolLabel"));
        final SchoolEvaluationActivity evaluation = AppHost.open(started);

        // Nothing is sent before a level is picked.
        evaluation.findViewById(R.id.text_submit).performClick();
        assertEquals("请先打分", ShadowToast.getTextOfLatestToast());

        evaluation.findViewById(R.id.layout_level_1).performClick();
        // Picking a level opens the detailed ratings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // bar_2 is the second rating bar; its rating_star5 gives that category 5 stars.
        View secondRating = evaluation.findViewById(R.id.bar_2).findViewById(R.id.rating_star5);
        assertTrue(secondRating.isShown());
        secondRating.performClick();
        ((EditText) evaluation.findViewById(R.id.editor_comment)).setText("教练车太少，排队太久。");
        ((CheckBox) evaluation.findViewById(R.id.checkbox_anonymous)).setChecked(true);
        evaluation.findViewById(R.id.text_submit).performClick();
        // Waiting for the screen to finish lets the submit complete before the toast, the result
        // and the server's state are checked.
        AppHost.awaitFinishing(evaluation);

        assertEquals("评价成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(evaluation).getResultCode());
        // (4 + 5 + 1) / 3 rounds to 3.
        assertEquals(3, server.schoolStar(101));
        Map<String, Object> stored = server.latestSchoolEvaluation(101);
        assertEquals(1, stored.get("generalStar"));
        // The ratings left open take the level: only the second one was given its own.
        assertEquals(1, stored.get("star1"));
        assertEquals(5, stored.get("star2"));
        assertEquals(1, stored.get("star3"));
        assertEquals(1, stored.get("star4"));
        assertEquals("教练车太少，排队太久。", stored.get("evalNote"));
        assertEquals("Y", stored.get("isAnonymous"));
        // Compared through Number.longValue, so the check holds whether the stored map keeps the
        // id as an Integer or a Long.
        assertEquals(10001L, ((Number) stored.get("evalUserId")).longValue());
    }
}
