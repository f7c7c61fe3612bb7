/*
 * Robolectric tests that drive the coach details screen against a stub ApiServer, which is started
 * before each test and stopped after it. Each test reaches the screen through openFromSchoolList,
 * which waits until the activity's progressDialog is null; only then are the labels, the star bar,
 * the impression cloud, the tab counts and the evaluation rows read. Clicking a tab or the star
 * ordering starts a new load, so awaitEvaluations waits for the expected names and for the dialog
 * to close before the next step. One test calls DateUtils.yearsBetween directly, with a fixed
 * current date.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.host.AppHost;
import com.rendatro.helper.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** A coach's details from a school's coach list: profile, impressions and the evaluations. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailsJobTest {

    /**
     * A fresh stub server for each test, so data changed by one test is not seen by the next.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts with no login, so any test that does not call AppHost.login runs as a
        // guest; the call and chat test relies on this.
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailsShowTheProfileTheTagsAndTheEvaluationsByTabAndStar() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        // This coach in school 101 has three evaluations, one of them low, and four impressions.
        final CoachDetailsNewActivity details = openFromSchoolList("101", "张建国");

        assertEquals("@钱江驾校", text(details, R.id.coach_school_label));
        assertEquals("江南训练场", text(details, R.id.train_address_value));
        assertEquals("C1、C2", text(details, R.id.line1_right));
        assertEquals("浙A·J2011", text(details, R.id.line5_right));
        // The count is the first text view inside the second child of the five-star bar layout; if
        // that layout changes shape, the casts throw ClassCastException instead of failing the
        // assert.
        assertEquals("4", ((TextView) ((ViewGroup) ((ViewGroup) details.findViewById(R.id.star5_bar_layout))
                .getChildAt(1)).getChildAt(0)).getText().toString());
        // The impressions are read in child order, so this also checks the order in which they are
        // shown.
        assertEquals(Arrays.asList("耐心细致", "准时守约", "讲解清楚", "脾气急躁"), texts((ViewGroup) details.findViewById(R.id.impress_cloud)));
        // The counts must add up: the three in the all tab are two good, zero middle and one low.
        assertEquals("3", tabCount(details, R.id.all_tab));
        assertEquals("2", tabCount(details, R.id.good_tab));
        assertEquals("0", tabCount(details, R.id.middle_tab));
        assertEquals("1", tabCount(details, R.id.fall_tab));
        // Lowest star first.
        assertEquals(Arrays.asList("吴同学", "匿名学员", "刘同学"), evaluationNames(details));

        // Each click starts a new load, so the list is checked by waiting rather than read at
        // once.
        details.findViewById(R.id.good_tab).performClick();
        awaitEvaluations(details, Arrays.asList("匿名学员", "刘同学"));
        details.findViewById(R.id.fall_tab).performClick();
        awaitEvaluations(details, Arrays.asList("吴同学"));
        details.findViewById(R.id.all_tab).performClick();
        awaitEvaluations(details, Arrays.asList("吴同学", "匿名学员", "刘同学"));
        // The star ordering turns the default order around, so the highest star comes first.
        details.findViewById(R.id.order_by_star_layout).performClick();
        awaitEvaluations(details, Arrays.asList("刘同学", "匿名学员", "吴同学"));
    }

    @Test
    public void pullingUpLoadsTheOlderEvaluationsUntilNoneAreLeft() {
        // Coach 102 has eleven evaluations; the first load shows ten, and the footer note stays
        // hidden while more remain.
        final CoachDetailsNewActivity details = openFromSchoolList("102", "赵立新");
        assertEquals(10, evaluationNames(details).size());
        assertEquals(View.GONE, details.findViewById(R.id.no_more_layout).getVisibility());

        // What pulling the list up past the footer does.
        ((SwipeToLoadLayout) details.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // The older page is appended, so the list grows from 10 rows to 11 rather than being
        // replaced.
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return evaluationNames(details).size() == 11;
            }
        });
        // The appended row lands at index 10, after all ten rows of the first page.
        assertEquals("许同学", evaluationNames(details).get(10));
        assertEquals(View.VISIBLE, details.findViewById(R.id.no_more_layout).getVisibility());
    }

    @Test
    public void aCoachWithoutEvaluationsShowsTheEmptyNote() {
        // Opened as a guest; evaluations load without a login.
        CoachDetailsNewActivity details = openFromSchoolList("101", "王海涛");
        assertEquals(0, evaluationNames(details).size());
        assertEquals(View.VISIBLE, details.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("0", tabCount(details, R.id.all_tab));
    }

    @Test
    public void callAndChatAskAGuestToLogInAndCallDialsTheCoachOnceLoggedIn() {
        // No login yet in this test, so both buttons must ask for one instead of acting.
        CoachDetailsNewActivity details = openFromSchoolList("101", "张建国");

        details.findViewById(R.id.coach_im_call).performClick();
        // nextStarted gives the intent that the click started, which assertLoginAsked checks.
        assertLoginAsked(AppHost.nextStarted());
        details.findViewById(R.id.coach_im_chat).performClick();
        assertLoginAsked(AppHost.nextStarted());

        // After the login, the same button now dials instead of opening the login.
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        details.findViewById(R.id.coach_im_call).performClick();
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000201", dial.getDataString());
    }

    @Test
    public void theAgeCountsWholeYearsUpToTheBirthday() throws Exception {
        // A fixed current date keeps the ages independent of the day the test runs.
        Date now = new SimpleDateFormat("yyyy-MM-dd").parse("2023-03-01");
        // Born on the same date in a leap year: the day of the year differs, the birthday does not.
        assertEquals(23, DateUtils.yearsBetween(now, "2000-03-01"));
        // The birthday falls one day after the current date, so the 23rd year is not complete yet
        // and the result is 22.
        assertEquals(22, DateUtils.yearsBetween(now, "2000-03-02"));
        // A date that does not parse gives no age instead of failing the details.
        assertEquals(0, DateUtils.yearsBetween(now, ""));
    }

    private static void assertLoginAsked(Intent intent) {
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so an intent without a plan extra fails this check.
        assertEquals(1, intent.getIntExtra("plan", 0));
    }

    /** A school's coach list (as the school's details open it), then the coach's row. */
    private static CoachDetailsNewActivity openFromSchoolList(String schoolId, String coachName) {
        // The screen counts as loaded once progressDialog is null; that field is read directly
        // because the test shares the activity's package.
        final CoachDetailsNewActivity details = AppHost.openCoach(schoolId, coachName);
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.progressDialog == null;
            }
        });
        return details;
    }

    private static void awaitEvaluations(final CoachDetailsNewActivity details, final List<String> names) {
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: a list that already matches while a load is still
                // running must not end the wait.
                return names.equals(evaluationNames(details)) && details.progressDialog == null;
            }
        });
    }

    /**
     * Each row is built through the adapter with no view to reuse, so rows that are off screen are
     * read too.
     */
    private static List<String> evaluationNames(CoachDetailsNewActivity details) {
        ListView listView = (ListView) details.findViewById(R.id.lv_evaluation);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            names.add(((TextView) row.findViewById(R.id.studentName)).getText().toString());
        }
        return names;
    }

    private static String tabCount(CoachDetailsNewActivity details, int tabId) {
        // The second child of a tab holds its count.
        return ((TextView) ((ViewGroup) details.findViewById(tabId)).getChildAt(1)).getText().toString();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<String>();
        // Only direct children are read, and each one must be a TextView.
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static String text(CoachDetailsNewActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}
