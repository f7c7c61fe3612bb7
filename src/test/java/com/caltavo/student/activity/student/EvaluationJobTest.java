/*
 * Robolectric tests for the coach evaluation, run against a stub server that starts logged in.
 * openEvaluation opens the orders tab, taps the button of the first to-evaluate row and returns
 * the intent it started; it also sets the orders field, which the first test later uses to pass
 * the result back. Once the activity has loaded its good and bad impression lists, rate clicks a
 * star in each bar, tags are chosen, and submitting is checked through the toast, the order status
 * and the coach's stars on the server.
 */
package com.caltavo.student.activity.student;

import static com.caltavo.student.host.OrdersTab.order;
import static com.caltavo.student.host.OrdersTab.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.caltavo.student.host.OrdersTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Evaluating the coach (job 25): the finished lesson of the to-evaluate tab gets five ratings, up to
 * two impression tags, the anonymous flag and a note; the order is done and the coach's stars move.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class EvaluationJobTest {

    /**
     * The five rating bars, in on-screen order; the first test rates every one of them.
     */
    private static final int[] BARS = {R.id.evaluation_control_one, R.id.evaluation_control_two,
            R.id.evaluation_control_three, R.id.evaluation_control_four, R.id.evaluation_control_five};

    private ApiServer server;
    /**
     * Set by openEvaluation, so it stays null until a test has called it.
     */
    private OrdersTab orders;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startLoggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFinishedLessonsCoachIsEvaluatedAndTheOrderIsDone() {
        // The coach starts at four stars; after every bar is rated 2, it drops to three.
        assertEquals(4, server.coachStar(201));
        Intent started = openEvaluation();
        final EvaluationActivity evaluation = AppHost.open(started);
        // The tag cloud is filled from the loaded impressions, so rating before they arrive would
        // offer no tags.
        awaitImpressions(evaluation);
        for (int bar : BARS) {
            rate(evaluation, bar, 2);
        }
        // A low score offers four of the coach's bad impressions; two are taken.
        ViewGroup tags = (ViewGroup) evaluation.findViewById(R.id.cloud_tag_layout);
        // A low score offers the bad impressions, which is four tags here.
        assertEquals(4, tags.getChildCount());
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        assertTrue(tags.getChildAt(0).isSelected());
        ((CheckBox) evaluation.findViewById(R.id.if_to_name)).setChecked(true);
        ((EditText) evaluation.findViewById(R.id.descriotion_area)).setText("讲解太快，没听明白");
        evaluation.findViewById(R.id.submit_evaluation).performClick();
        // The submit answer has to be handled before the toast and the server state can be
        // checked.
        AppHost.awaitFinishing(evaluation);
        assertEquals("评价成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Order 5001 moves from status 5, as seen in the refused test, to status 6.
        assertEquals(6, server.orderStatus(5001));
        assertEquals(3, server.coachStar(201));

        // The result takes the row off the to-evaluate tab; the done tab lists it.
        AppHost.passResult(evaluation, orders.main, started);
        orders.awaitRows(2, 0);
        orders.tab(3);
        ListView done = orders.awaitRows(3, 1);
        assertEquals(5001L, order(done, 0).getRltId());
        // The status icon is checked by the resource it was created from, through the Robolectric
        // shadow.
        assertEquals(R.drawable.icon_order_success,
                shadowOf(((ImageView) row(done, 0).findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anEvaluationWithoutRatingsIsRefusedAndTakesAtMostTwoTags() {
        final EvaluationActivity evaluation = AppHost.open(openEvaluation());
        awaitImpressions(evaluation);
        evaluation.findViewById(R.id.submit_evaluation).performClick();
        assertEquals("请完成各项评分后再提交", ShadowToast.getTextOfLatestToast());
        // A short idle gives any send or finish time to happen; the order still at status 5 proves
        // nothing was sent.
        AppHost.idleFor(300);
        assertFalse(evaluation.isFinishing());
        assertEquals(5, server.orderStatus(5001));

        // Rated (the fourth, the car, may stay unrated), a good score offers four good impressions;
        // a third choice is refused.
        rate(evaluation, R.id.evaluation_control_one, 5);
        rate(evaluation, R.id.evaluation_control_two, 5);
        rate(evaluation, R.id.evaluation_control_three, 4);
        // Four of the five bars are rated; the fourth is left at zero.
        rate(evaluation, R.id.evaluation_control_five, 5);
        ViewGroup tags = (ViewGroup) evaluation.findViewById(R.id.cloud_tag_layout);
        assertEquals(4, tags.getChildCount());
        // The first two taps select tags; the third is refused with the toast.
        for (int i = 0; i < 3; i++) {
            tags.getChildAt(i).performClick();
        }
        assertEquals(evaluation.getString(R.string.evaluation_cannot_more_than_two_impression),
                ShadowToast.getTextOfLatestToast());
        assertTrue(tags.getChildAt(1).isSelected());
        // The refused third tag stays unselected, while the second keeps its selection.
        assertFalse(tags.getChildAt(2).isSelected());
    }

    /** The to-evaluate tab's row button, as the student taps it; the intent the app starts. */
    private Intent openEvaluation() {
        orders = OrdersTab.open();
        ListView toEvaluate = orders.show(2, 1);
        assertEquals(5001L, order(toEvaluate, 0).getRltId());
        // The row button that opens the evaluation is found under this id.
        row(toEvaluate, 0).findViewById(R.id.tvCancel).performClick();
        Intent started = AppHost.awaitStarted(2000);
        assertEquals(EvaluationActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void awaitImpressions(final EvaluationActivity evaluation) {
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both lists must be filled, because the score chooses which of them supplies the
                // tags.
                return !evaluation.goodList.isEmpty() && !evaluation.badList.isEmpty();
            }
        });
    }

    private static void rate(Activity activity, int bar, int stars) {
        int[] starIds = {com.rendatro.R.id.rating_star1, com.rendatro.R.id.rating_star2, com.rendatro.R.id.rating_star3,
                com.rendatro.R.id.rating_star4, com.rendatro.R.id.rating_star5};
        // stars runs from 1 to 5 and picks starIds[stars - 1], so a score of 2 clicks
        // rating_star2; 0 or 6 throws ArrayIndexOutOfBoundsException.
        activity.findViewById(bar).findViewById(starIds[stars - 1]).performClick();
    }
}
