/*
 * Tests reporting that the coach of a lesson under way has not come. Before each test, a stub
 * server starts with a logged-in student and the orders tab is opened. The test opens order 5103
 * from the booked tab and goes through its details to the inform screen. An empty note is refused,
 * and the written note is sent. The server's order status then changes, and the results are handed
 * back by hand from inform to details to the main screen. Finally the order appears on tab 4 with
 * the apply-back icon, and its reason screen shows the note. The fixed w360dp-h800dp qualifiers
 * give the lists a stable size.
 */
package com.caltavo.student.activity.student;

import static com.caltavo.student.host.OrdersTab.order;
import static com.caltavo.student.host.OrdersTab.row;
import static org.junit.Assert.assertEquals;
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
    private OrdersTab orders;

    @Before
    public void setUp() throws Exception {
        // The server starts with a student already logged in. tearDown stops it after each test.
        server = AppHost.startLoggedIn();
        orders = OrdersTab.open();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCoachIsToldOfALessonUnderWayAndTheNoteShowsAsItsReason() {
        // Tab 1 holds three booked rows here. After the report, the same tab is awaited at two
        // rows.
        ListView booked = orders.show(1, 3);
        assertEquals(5103L, order(booked, 2).getRltId());
        // ListView click positions count header views, while order and row index the adapter, so
        // the header count is added to the position.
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
        AppHost.awaitFinishing(inform);
        assertEquals("已告知驾校，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The stub server now holds status 10 for order 5103, the value this report is checked to
        // leave.
        assertEquals(10, server.orderStatus(5103));

        // The details close with the result, which takes the row off the booked tab.
        AppHost.passResult(inform, details, toInform);
        AppHost.awaitFinishing(details);
        AppHost.passResult(details, orders.main, toDetails);
        orders.awaitRows(1, 2);

        // The cancelled tab shows it as under appeal, and its reason is the note.
        orders.tab(4);
        // Tab 4 is awaited until it holds one row, which must be order 5103.
        ListView others = orders.awaitRows(4, 1);
        assertEquals(5103L, order(others, 0).getRltId());
        assertEquals(R.drawable.icon_order_applybacked,
                shadowOf(((ImageView) row(others, 0).findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        // On this row, tvCancel opens OrderOtherReasonActivity instead of a cancel action, as the
        // next check confirms.
        row(others, 0).findViewById(R.id.tvCancel).performClick();
        Intent toReason = AppHost.awaitStarted(2000);
        assertEquals(OrderOtherReasonActivity.class.getName(), toReason.getComponent().getClassName());
        final OrderOtherReasonActivity reason = AppHost.open(toReason);
        // The reason loads after the screen opens, so the code idles up to 5000 until the tip
        // shows the note sent above.
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "开课半小时教练还没到".equals(((TextView) reason.findViewById(R.id.reason_tip)).getText().toString());
            }
        });
    }
}
