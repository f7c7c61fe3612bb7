package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.rendatro.bean.OrderBean;
import com.rendatro.ui.component.BottomTabBar;
import com.rendatro.ui.component.NavTabBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Telling the coach (job 23): a lesson under way whose coach has not come is reported from its
 * details (CoachDefaultActivity), and the note shows as the order's reason (OrderOtherReasonActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CoachDefaultJobTest {

    private ApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCoachIsToldOfALessonUnderWayAndTheNoteShowsAsItsReason() {
        ListView booked = openOrders(1, 3);
        assertEquals(5103L, order(booked, 2).getRltId());
        booked.performItemClick(row(booked, 2), 2 + booked.getHeaderViewsCount(), 0);
        Intent toDetails = AppHost.awaitStarted(2000);
        OrderDetailsActivity details = AppHost.open(toDetails);
        details.findViewById(R.id.order_action).performClick();
        Intent toInform = AppHost.awaitStarted(2000);
        final CoachDefaultActivity inform = AppHost.open(toInform);

        // Nothing written: the screen asks for the text.
        inform.findViewById(R.id.submitText).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) inform.findViewById(R.id.inputEdit)).setText("开课半小时教练还没到");
        inform.findViewById(R.id.submitText).performClick();
        awaitFinishing(inform);
        assertEquals("已告知驾校，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals(10, server.orderStatus(5103));

        // The details close with the result, which takes the row off the booked tab.
        shadowOf(details).receiveResult(toInform, shadowOf(inform).getResultCode(), shadowOf(inform).getResultIntent());
        awaitFinishing(details);
        shadowOf(main).receiveResult(toDetails, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        awaitRows(1, 2);

        // The cancelled tab shows it as under appeal, and its reason is the note.
        tab(4);
        ListView others = awaitRows(4, 1);
        assertEquals(5103L, order(others, 0).getRltId());
        assertEquals(R.drawable.icon_order_applybacked,
                shadowOf(((ImageView) row(others, 0).findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        row(others, 0).findViewById(R.id.tvCancel).performClick();
        Intent toReason = AppHost.awaitStarted(2000);
        assertEquals(OrderOtherReasonActivity.class.getName(), toReason.getComponent().getClassName());
        final OrderOtherReasonActivity reason = AppHost.open(toReason);
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "开课半小时教练还没到".equals(((TextView) reason.findViewById(R.id.reason_tip)).getText().toString());
            }
        });
    }

    private static void awaitFinishing(final Activity activity) {
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Opens the main screen on the orders tab and its page tab, once it lists count orders. */
    private ListView openOrders(int tab, int count) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomTabBar) main.findViewById(R.id.bottontabbar_main)).getNavChildView(1).performClick();
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ordersTab().getView() != null;
            }
        });
        tab(tab);
        return awaitRows(tab, count);
    }

    private void tab(int tab) {
        ((NavTabBar) ordersTab().getView().findViewById(R.id.tabbar)).getNavChildView(tab).performClick();
    }

    private Fragment ordersTab() {
        return main.fragments.get(1);
    }

    private ListView awaitRows(final int tab, final int count) {
        final ListView[] list = new ListView[1];
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment page = ordersTab().getChildFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
                if (page == null || page.getView() == null) {
                    return false;
                }
                list[0] = (ListView) page.getView().findViewById(R.id.order_list);
                int rows = list[0].getCount() - list[0].getHeaderViewsCount() - list[0].getFooterViewsCount();
                return rows == count && (count == 0 || row(list[0], count - 1) != null);
            }
        });
        return list[0];
    }

    private static OrderBean order(ListView list, int index) {
        return (OrderBean) list.getItemAtPosition(index + list.getHeaderViewsCount());
    }

    private static View row(ListView list, int index) {
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }
}
