/*
 * Tests cancelling a booked lesson from the orders tab, through the OrdersTab helper, against a
 * server that setUp starts logged in. The fixed 360×800 dp screen qualifier sets the size at which
 * the list's rows are laid out and checked. One test cancels an order days ahead, passes the
 * cancel screen's result back to MainActivity by hand, and finds the order moved from the booked
 * tab (index 1) to the cancelled tab (index 4). The other shows that an order inside the limit
 * offers no cancel in its row or its details, and that a cancel screen opened by hand is refused
 * by the server.
 */
package com.caltavo.student.activity.student;

import static com.caltavo.student.host.OrdersTab.order;
import static com.caltavo.student.host.OrdersTab.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

import stubserver.ApiServer;

/**
 * Cancelling a booked lesson (job 23): allowed before the school's cancel limit (2 hours before the
 * start at school 101), refused after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderCancelJobTest {

    private ApiServer server;
    private OrdersTab orders;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startLoggedIn();
        orders = OrdersTab.open();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLessonDaysAheadIsCancelledWithAReasonAndMovesToTheCancelledTab() {
        // Tab 1, waiting for its 3 rows; the first is order 5101.
        ListView booked = orders.show(1, 3);
        assertEquals(5101L, order(booked, 0).getRltId());
        row(booked, 0).findViewById(R.id.tvCancel).performClick();
        Intent started = AppHost.awaitStarted(2000);
        final OrderCancelActivity cancel = AppHost.open(started);
        cancel.findViewById(R.id.id_radio_btn_reason_2).performClick();
        ((EditText) cancel.findViewById(R.id.order_cancel_reason)).setText("临时要出差");
        cancel.findViewById(R.id.order_cancel_submit).performClick();
        AppHost.awaitFinishing(cancel);
        assertEquals("预约已取消", ShadowToast.getTextOfLatestToast());
        // The server marks a cancelled order with status 8; the booked order in the other test
        // keeps status 2.
        assertEquals(8, server.orderStatus(5101));

        // The result takes the row off the booked tab; the cancelled tab lists it.
        AppHost.passResult(cancel, orders.main, started);
        // The booked tab now waits for 2 rows instead of 3, and order 5102 moves up to the first
        // place.
        booked = orders.awaitRows(1, 2);
        assertEquals(5102L, order(booked, 0).getRltId());
        orders.tab(4);
        ListView cancelled = orders.awaitRows(4, 1);
        assertEquals(5101L, order(cancelled, 0).getRltId());
        assertEquals(R.drawable.icon_order_cancelled,
                shadowOf(((ImageView) row(cancelled, 0).findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        assertEquals("查看原因", ((TextView) row(cancelled, 0).findViewById(R.id.tvCancel)).getText().toString());
    }

    @Test
    public void aLessonWithinTheCancelLimitCannotBeCancelled() {
        ListView booked = orders.show(1, 3);
        // 5102 starts in a quarter of an hour: its row offers no cancel, nor do its details.
        assertEquals(5102L, order(booked, 1).getRltId());
        assertFalse(row(booked, 1).findViewById(R.id.tvCancel).isShown());
        // performItemClick counts header views in its position, so the header count is added to
        // the row index.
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
        AppHost.awaitToast("距离上课不足2小时，不能取消预约");
        // On the refusal the screen stays open, and the order keeps status 2.
        assertFalse(cancel.isFinishing());
        assertEquals(2, server.orderStatus(5102));
    }
}
