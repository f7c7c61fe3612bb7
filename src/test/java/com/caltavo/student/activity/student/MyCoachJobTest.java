/*
 * Tests the "my coach" screen that the Mine tab's order_layout row opens, against a stub server
 * started before each test; each test logs in its own student. A student with no coach searches,
 * opens a coach's details and confirms the bind; a student with a pending request accepts it and
 * then unbinds from a search row; and a destroyed search screen must not react to a logout.
 * Results between screens are not delivered by themselves: passResult hands each finished screen's
 * result to the screen that started it, innermost first, using the intent kept when that screen
 * was started.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.fragment.MineNewFragment;
import com.caltavo.student.host.AppHost;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/** Mine → my coach: a coach's bind request, choosing a coach of one's school, unbinding. */
@RunWith(RobolectricTestRunner.class)
public class MyCoachJobTest {

    /** Certified, school 101, no coach and no bind request. */
    private static final String UNBOUND_PHONE = "13900000014";

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Only starts the server; each test logs in with a phone whose seeded coach state it
        // needs.
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCoachOfTheSchoolIsChosenAndBound() {
        AppHost.login(UNBOUND_PHONE, AppHost.SEEDED_PASSWORD);
        MainActivity main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MyCoachActivity myCoach = AppHost.open(myCoachRow(main));
        assertEquals("您还没有绑定教练", text(myCoach, R.id.my_coach_bind_text));

        myCoach.findViewById(R.id.my_coach_bind_btn).performClick();
        // Keeps the started intent, because passing the search's result back later needs the same
        // request.
        Intent searchIntent = AppHost.nextStarted();
        CoachSearchActivity search = AppHost.open(searchIntent);
        ListView results = awaitRow(search, "李红梅");
        // rowOf gives the adapter position of the row showing that coach, and the click at that
        // position opens its details.
        shadowOf(results).performItemClick(AppHost.rowOf(results, "李红梅"));
        Intent detailsIntent = AppHost.nextStarted();
        CoachDetailsNewActivity details = AppHost.open(detailsIntent);
        AppHost.awaitCoach(details, "李红梅");
        assertEquals("选择该教练", ((TextView) details.findViewById(R.id.bind_coach_value)).getText().toString());

        details.findViewById(R.id.bind_coach_value).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("确定绑定该教练吗？", ((TextView) bind.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals("取消", ((TextView) bind.findViewById(R.id.dialog_cancel)).getText().toString());
        bind.findViewById(R.id.dialog_sure).performClick();
        // The details screen finishes by itself once the server has accepted the bind.
        AppHost.awaitFinishing(details);
        // 202 is the coach's id on the server, and the same value comes back below as the cId
        // extra.
        assertEquals(202L, server.boundCoach(UNBOUND_PHONE));
        // Details first to search, then search to my coach: each hand-off mirrors a screen
        // returning to the one that started it.
        passResult(details, search, detailsIntent);
        passResult(search, myCoach, searchIntent);
        assertEquals("已绑定教练：李红梅", text(myCoach, R.id.my_coach_bind_text));

        // Once bound, Mine's row opens the coach's details.
        Intent bound = myCoachRow(main);
        // With a coach bound, the same row goes to CoachDetailsNewActivity instead of
        // MyCoachActivity.
        assertEquals(CoachDetailsNewActivity.class.getName(), bound.getComponent().getClassName());
        assertEquals("202", bound.getStringExtra("cId"));
    }

    @Test
    public void aCoachsRequestWaitsIsAcceptedAndIsUnboundFromTheSearch() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        MainActivity main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final MyCoachActivity myCoach = AppHost.open(myCoachRow(main));
        // A pending request shows the wait panel and hides the bind panel; accepting it swaps the
        // two.
        assertEquals(View.VISIBLE, myCoach.findViewById(R.id.my_coach_wait).getVisibility());
        assertEquals(View.GONE, myCoach.findViewById(R.id.my_coach_bind).getVisibility());
        assertEquals("张建国", text(myCoach, R.id.my_coach_wait_text));
        assertEquals("13700000201", text(myCoach, R.id.my_coach_wait_tel));
        assertEquals("该教练请求与您绑定", text(myCoach, R.id.my_coach_wait_msg));

        myCoach.findViewById(R.id.my_coach_wait_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // Accepting goes through the server and a reload, so this waits up to 10000 ms for the
        // bind panel.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return myCoach.findViewById(R.id.my_coach_bind).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, myCoach.findViewById(R.id.my_coach_wait).getVisibility());
        assertEquals("已绑定教练：张建国", text(myCoach, R.id.my_coach_bind_text));
        assertEquals(201L, server.boundCoach(AppHost.SEEDED_PHONE));

        // The coach search, whose rows unbind, stays open to a bound student.
        assertEquals(View.VISIBLE, myCoach.findViewById(R.id.my_coach_bind_btn).getVisibility());
        myCoach.findViewById(R.id.my_coach_bind_btn).performClick();
        Intent searchIntent = AppHost.nextStarted();
        CoachSearchActivity search = AppHost.open(searchIntent);
        ListView results = awaitRow(search, "张建国");
        // A fresh row view from the adapter, with no convertView, carries the same action button
        // as the shown row, so clicking it has the same effect.
        View row = results.getAdapter().getView(AppHost.rowOf(results, "张建国"), null, results);
        TextView unbind = (TextView) row.findViewById(R.id.action);
        assertEquals("解绑", unbind.getText().toString());
        unbind.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要解除与该教练的绑定吗？", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        confirm.findViewById(R.id.dialog_sure).performClick();
        AppHost.awaitFinishing(search);
        // 0 stands for no coach bound.
        assertEquals(0L, server.boundCoach(AppHost.SEEDED_PHONE));
        passResult(search, myCoach, searchIntent);
        assertEquals("您还没有绑定教练", text(myCoach, R.id.my_coach_bind_text));
    }

    @Test
    public void aClosedSearchNoLongerAnswersALogout() {
        AppHost.login(UNBOUND_PHONE, AppHost.SEEDED_PASSWORD);
        MainActivity main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MyCoachActivity myCoach = AppHost.open(myCoachRow(main));
        myCoach.findViewById(R.id.my_coach_bind_btn).performClick();
        // Built through an ActivityController instead of AppHost.open, so the test can take the
        // screen through pause, stop and destroy.
        ActivityController<CoachSearchActivity> search = Robolectric.buildActivity(CoachSearchActivity.class, AppHost.nextStarted()).setup();
        awaitRow(search.get(), "李红梅");
        search.pause().stop().destroy();
        // Clears the started intents still queued, so the loop below sees only those started after
        // the logout.
        AppHost.dropStarted();

        // A search still open goes back to the main screen on logout; a closed one does nothing.
        myCoach.logout2(null);
        // Gives the logout 200 ms to reach any screen still listening before the queue is drained.
        AppHost.idleFor(200);
        // Drains every started intent; none may be MainActivity, which a search still open would
        // start.
        for (Intent started = AppHost.nextStarted(); started != null; started = AppHost.nextStarted()) {
            assertNotEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    /** Mine tab, then its "my coach" row; returns the screen it opens. */
    private static Intent myCoachRow(MainActivity main) {
        // Loops over all fragments and keeps the last MineNewFragment; if there were none, mine
        // stays null and the click throws.
        AppHost.showTab(main, 3);
        Fragment mine = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineNewFragment) {
                mine = fragment;
            }
        }
        mine.getView().findViewById(R.id.order_layout).performClick();
        // Returns the intent that the row's click starts, waiting up to 10000 ms for it.
        return AppHost.awaitStarted(10000);
    }

    private static ListView awaitRow(CoachSearchActivity search, final String coachName) {
        final ListView results = (ListView) search.findViewById(R.id.list_search_result);
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until rowOf reports a position above 0 for that coach's name.
                return AppHost.rowOf(results, coachName) > 0;
            }
        });
        return results;
    }

    /** Hands a finished screen's result to the screen that started it, and lets it settle. */
    private static void passResult(Activity finished, Activity caller, Intent request) {
        AppHost.passResult(finished, caller, request);
        // 50 ms of idling lets the caller handle the result before the next assertion reads its
        // views.
        AppHost.idleFor(50);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
