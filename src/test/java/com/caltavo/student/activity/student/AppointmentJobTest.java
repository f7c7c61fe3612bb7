/*
 * Drives lesson booking from a coach's plan under Robolectric with an ApiServer started for each
 * test. Each test logs in one of the seeded students, or no one. It reaches AppointmentActivity
 * through awaitBooking, from either a coach's details button or a list row's button, then turns
 * the day pager with showDay and clicks cells of that day's grid. Outcomes are read from the hour
 * and total views, the next started intent, dialogs and toasts, the activity's orders list and the
 * server's order records. Tests rely on cell indexes: on day 1 for school 101's first coach, cells
 * 0 to 2 are free and cell 3 is full.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.fragment.CoachPlanFragment;
import com.caltavo.student.fragment.OrderFragment;
import com.caltavo.student.host.AppHost;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.rendatro.bean.CoachBean;
import com.rendatro.bean.OrderBean;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * Booking lessons from a coach's plan: coach details, the booking button, a day's slots, submit.
 * Coach 张建国 of school 101 has three free slots and a full one tomorrow and more the day after;
 * the school allows 4 hours a day and asks for payment online.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppointmentJobTest {

    /** Certified, school 101, class type 1 (paid per lesson), no bookings. */
    private static final String C1_PHONE = "13900000014";
    /** Certified, school 101, class type 2 (booked with the package's hours). */
    private static final String C2_PHONE = "13900000114";
    /** School 101, not certified yet. */
    private static final String UNCERTIFIED_PHONE = "13900000214";
    /**
     * Shared by all three accounts above, which AppHost.login signs in with before each booking.
     */
    private static final String PASSWORD = "123456";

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
    public void slotsOfTwoDaysGoToPaymentAsTheNewOrders() {
        AppHost.login(C1_PHONE, PASSWORD);
        AppointmentActivity booking = openBooking("101", "张建国");
        // The school opens 7 days to booking.
        assertEquals(7, ((ViewPager) booking.findViewById(R.id.viewpager)).getAdapter().getCount());

        // Slot 0 of day 1 and slot 0 of day 2 are two 2-hour slots, hence 4 hours. The cap applies
        // per day, so slots from two days together reach 4 without a refusal.
        shadowOf(showDay(booking, 1)).performItemClick(0);
        shadowOf(showDay(booking, 2)).performItemClick(0);
        assertEquals("4", text(booking, R.id.text_hour));
        assertEquals("合计：240元", text(booking, R.id.text_btc));

        // For this per-lesson class, the button starts PaymentOrderActivity directly with way 1,
        // the coach and the chosen slots as orders: day 1's plan 3011 before day 2's plan 3021.
        booking.findViewById(R.id.text_btn).performClick();
        Intent payment = AppHost.nextStarted();
        assertEquals(PaymentOrderActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(1, payment.getIntExtra("way", 0));
        assertEquals(201L, ((CoachBean) payment.getSerializableExtra("coachBean")).getCid());
        @SuppressWarnings("unchecked")
        List<OrderBean> orders = (List<OrderBean>) payment.getSerializableExtra("orderPayList");
        assertEquals(2, orders.size());
        assertEquals(3011L, orders.get(0).getPlanId());
        assertEquals(3021L, orders.get(1).getPlanId());
        assertEquals(8, orders.get(1).getBeginHour());
    }

    @Test
    public void aLessonOfAnHoursClassIsBookedDirectlyAndTheOrdersTabOpens() {
        AppHost.login(C2_PHONE, PASSWORD);
        AppointmentActivity booking = openBooking("101", "王海涛");

        // With class type 2, one 2-hour slot shows 2 hours, and the button asks for confirmation
        // in a dialog instead of starting payment.
        shadowOf(showDay(booking, 1)).performItemClick(0);
        assertEquals("2", text(booking, R.id.text_hour));
        booking.findViewById(R.id.text_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定提交预约吗？", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        confirm.findViewById(R.id.dialog_sure).performClick();

        // Confirming creates one order on the server for this student, with status 2, and starts
        // MainActivity.
        Intent main = AppHost.awaitStarted(5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, server.orderIds(C2_PHONE).size());
        assertEquals(2, server.orderStatus(server.orderIds(C2_PHONE).get(0)));

        MainActivity activity = AppHost.open(main);
        // The short idle lets the started MainActivity commit its tab fragments before they are
        // inspected.
        AppHost.idleFor(200);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The container's fragment is only a fallback: the last visible fragment in the manager
        // wins, and it must be the orders tab.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        assertTrue(shown instanceof OrderFragment);
    }

    @Test
    public void aSlotPastTheDaysCapIsRefused() {
        AppHost.login(C1_PHONE, PASSWORD);
        // Enters through the row button this time, so the daily cap is also checked on that path.
        AppointmentActivity booking = openBookingFromTheRowButton("101", "张建国");
        GridView day = showDay(booking, 1);

        // Slots 0 and 1 are 2 hours each and reach 4. Slot 2 would make 6, above the 4-hour daily
        // cap, so it is refused with a toast and the total stays 4.
        shadowOf(day).performItemClick(0);
        shadowOf(day).performItemClick(1);
        assertEquals("4", text(booking, R.id.text_hour));
        shadowOf(day).performItemClick(2);
        assertEquals("抱歉，一天最多只能预约4小时课程", ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(booking, R.id.text_hour));
    }

    @Test
    public void aFreeSlotShowsItsSeatsAndPriceAndAFullOneIsLocked() {
        AppHost.login(C1_PHONE, PASSWORD);
        AppointmentActivity booking = openBooking("101", "张建国");
        GridView day = showDay(booking, 1);

        // Child indexes equal adapter positions here because showDay waits until every cell is
        // laid out as a child.
        View free = day.getChildAt(0);
        assertEquals("08:00-10:00", cellText(free, R.id.coach_plan_time));
        assertEquals("K2-01-科目二", cellText(free, R.id.coach_plan_subject));
        assertEquals("0/2", cellText(free, R.id.coach_plan_situation));
        assertEquals("120元/学时", cellText(free, R.id.coach_plan_price));
        // Cell 3 is the full slot: its subject text is replaced by the full notice, and its price
        // is hidden.
        View full = day.getChildAt(3);
        assertEquals("16:00-18:00", cellText(full, R.id.coach_plan_time));
        assertEquals("该时段已约满", cellText(full, R.id.coach_plan_subject));
        assertEquals(View.GONE, full.findViewById(R.id.coach_plan_price).getVisibility());

        // Clicking the full cell adds nothing (0 hours), while the free cell clicked next adds 2.
        shadowOf(day).performItemClick(3);
        assertEquals("0", text(booking, R.id.text_hour));
        shadowOf(day).performItemClick(0);
        assertEquals("2", text(booking, R.id.text_hour));
    }

    @Test
    public void aGuestIsSentToLoginAndAnUncertifiedStudentIsRefused() {
        AppointmentActivity guest = openBooking("101", "张建国");
        // Without a login, 14 days.
        assertEquals(14, ((ViewPager) guest.findViewById(R.id.viewpager)).getAdapter().getCount());
        // A guest's click on a free slot starts LoginActivity with plan 1 instead of selecting the
        // slot.
        shadowOf(showDay(guest, 1)).performItemClick(0);
        Intent login = AppHost.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("plan", 0));

        // For the uncertified student, the click opens a refusal dialog and leaves the activity's
        // orders list empty.
        AppHost.login(UNCERTIFIED_PHONE, PASSWORD);
        AppointmentActivity booking = openBooking("101", "张建国");
        shadowOf(showDay(booking, 1)).performItemClick(0);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("您的学员信息尚未审核通过，暂不能预约", ((TextView) refused.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals(0, booking.orders.size());
    }

    @Test
    public void slotsOfAnotherSchoolOrAnotherClassTypeAreLocked() {
        AppHost.login(C1_PHONE, PASSWORD);
        // A school-102 coach seen by a school-101 student: the first cell carries a lock message,
        // and clicking it selects nothing.
        AppointmentActivity otherSchool = openBooking("102", "赵立新");
        GridView day = showDay(otherSchool, 1);
        assertEquals("不能预约该教练的课程", cellText(day.getChildAt(0), R.id.coach_plan_subject));
        shadowOf(day).performItemClick(0);
        assertEquals(0, otherSchool.orders.size());

        // The map card opens a coach with the class type chosen on the home tab, here C1 for a C2 student.
        AppHost.login(C2_PHONE, PASSWORD);
        // Opens the details screen straight from an intent with classType 1 and coach id 201; the
        // C2 student then sees that coach's cells locked for the class type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachDetailsNewActivity.class);
        intent.putExtra("classType", 1);
        intent.putExtra("cId", "201");
        AppointmentActivity otherClass = book(AppHost.<CoachDetailsNewActivity>open(intent), "张建国");
        day = showDay(otherClass, 1);
        assertEquals("不能预约该班型的课程", cellText(day.getChildAt(0), R.id.coach_plan_subject));
        shadowOf(day).performItemClick(0);
        assertEquals(0, otherClass.orders.size());
    }

    /** A school's coach list, the coach's row, then the booking button of the coach's details. */
    private static AppointmentActivity openBooking(String schoolId, String coachName) {
        return book(AppHost.openCoach(schoolId, coachName), coachName);
    }

    /** A school's coach list, then the booking button of the coach's row (booking by the coach's id). */
    private static AppointmentActivity openBookingFromTheRowButton(String schoolId, String coachName) {
        ListView listView = AppHost.schoolCoaches(schoolId, coachName);
        // The row view is built through the adapter's getView with no recycled view, and its
        // action button is clicked; rowOf gives the row's position by coach name.
        listView.getAdapter().getView(AppHost.rowOf(listView, coachName), null, listView).findViewById(R.id.action).performClick();
        return awaitBooking(AppHost.awaitStarted(3000), coachName);
    }

    private static AppointmentActivity book(CoachDetailsNewActivity details, String coachName) {
        // Waits until the details screen shows this coach, so the button below acts on loaded
        // data.
        AppHost.awaitCoach(details, coachName);
        // Outside bind mode the button books a lesson, and says so.
        assertEquals("预约练车", ((TextView) details.findViewById(R.id.bind_coach_value)).getText().toString());
        details.findViewById(R.id.bind_coach_value).performClick();
        // Both entry paths end in awaitBooking with the intent started within 3000 ms.
        return awaitBooking(AppHost.awaitStarted(3000), coachName);
    }

    private static AppointmentActivity awaitBooking(Intent intent, String coachName) {
        assertEquals(AppointmentActivity.class.getName(), intent.getComponent().getClassName());
        final AppointmentActivity booking = AppHost.open(intent);
        // Waits up to 10 s until the pager has an adapter and progressDialog is null, and only
        // then checks the coach name.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewPager) booking.findViewById(R.id.viewpager)).getAdapter() != null && booking.progressDialog == null;
            }
        });
        assertEquals(coachName, text(booking, R.id.text_coach_name));
        return booking;
    }

    /** Turns to the day (0 is today) as its date tab does, and waits for its slots. */
    private static GridView showDay(final AppointmentActivity booking, final int day) {
        ((ViewPager) booking.findViewById(R.id.viewpager)).setCurrentItem(day);
        // A one-element array lets the anonymous Callable hand the grid back, because it can only
        // capture effectively final locals.
        final GridView[] grid = new GridView[1];
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The day's fragment, or its view, may not exist until the pager creates it, so
                // the wait keeps polling.
                CoachPlanFragment fragment = dayFragment(booking, day);
                if (fragment == null || fragment.getView() == null) {
                    return false;
                }
                grid[0] = ((PullToRefreshGridView) fragment.getView().findViewById(R.id.plan_hour_list)).getRefreshableView();
                // The day counts as ready only when the adapter has slots and every one of them is
                // a laid-out child, which lets tests use getChildAt with adapter positions.
                return grid[0].getAdapter().getCount() > 0 && grid[0].getChildCount() == grid[0].getAdapter().getCount();
            }
        });
        // The grid loads once more when its last slot shows.
        AppHost.idleFor(300);
        return grid[0];
    }

    private static CoachPlanFragment dayFragment(AppointmentActivity booking, int day) {
        for (Fragment fragment : booking.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their position argument, not by their order in the fragment
            // manager, which can hold several days' pages.
            if (fragment instanceof CoachPlanFragment && fragment.getArguments().getInt("position") == day) {
                return (CoachPlanFragment) fragment;
            }
        }
        // Null makes showDay's wait keep polling.
        return null;
    }

    private static String cellText(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static String text(AppointmentActivity booking, int id) {
        return ((TextView) booking.findViewById(id)).getText().toString();
    }
}
