package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * Cancelling a booked lesson (job 23): allowed before the school's cancel limit (2 hours before the
 * start at school 101), refused after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderCancelJobTest {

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
    public void aLessonDaysAheadIsCancelledWithAReasonAndMovesToTheCancelledTab() {
        ListView booked = openOrders(1, 3);
        assertEquals(5101L, order(booked, 0).getRltId());
        row(booked, 0).findViewById(R.id.tvCancel).performClick();
        Intent started = AppHost.awaitStarted(2000);
        final OrderCancelActivity cancel = AppHost.open(started);
        cancel.findViewById(R.id.id_radio_btn_reason_2).performClick();
        ((EditText) cancel.findViewById(R.id.order_cancel_reason)).setText("临时要出差");
        cancel.findViewById(R.id.order_cancel_submit).performClick();
        awaitFinishing(cancel);
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(8, server.orderStatus(5101));

        // The result takes the row off the booked tab; the cancelled tab lists it.
        shadowOf(main).receiveResult(started, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        booked = awaitRows(1, 2);
        assertEquals(5102L, order(booked, 0).getRltId());
        tab(4);
        ListView cancelled = awaitRows(4, 1);
        assertEquals(5101L, order(cancelled, 0).getRltId());
        assertEquals(R.drawable.icon_order_cancelled,
                shadowOf(((ImageView) row(cancelled, 0).findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        assertEquals("查看原因", ((TextView) row(cancelled, 0).findViewById(R.id.tvCancel)).getText().toString());
    }

    @Test
    public void aLessonWithinTheCancelLimitCannotBeCancelled() {
        ListView booked = openOrders(1, 3);
        // 5102 starts in a quarter of an hour: its row offers no cancel, nor do its details.
        assertEquals(5102L, order(booked, 1).getRltId());
        assertFalse(row(booked, 1).findViewById(R.id.tvCancel).isShown());
        booked.performItemClick(row(booked, 1), 1 + booked.getHeaderViewsCount(), 0);
        OrderDetailsActivity details = AppHost.open(AppHost.awaitStarted(2000));
        assertFalse(details.findViewById(R.id.order_action).isShown());

        // A cancel screen opened before the limit passed is refused by the server after it.
        Intent late = new Intent(details, OrderCancelActivity.class);
        late.putExtra("typeCd", "2");
        late.putExtra("rltId", "5102");
        late.putExtra("position", 1);
        late.putExtra("tabPosition", 1);
        final OrderCancelActivity cancel = AppHost.open(late);
        cancel.findViewById(R.id.id_radio_btn_reason_1).performClick();
        cancel.findViewById(R.id.order_cancel_submit).performClick();
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "距离上课不足2小时，不能取消预约".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(cancel.isFinishing());
        assertEquals(2, server.orderStatus(5102));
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
