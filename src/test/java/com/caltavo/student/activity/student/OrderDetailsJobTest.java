/*
 * Opens order details from rows of the orders tab, against a server that setUp starts logged in,
 * and checks the fields the server holds together with the intent each button starts. A booked
 * order days ahead offers a call, a chat, booking the coach again and cancelling; an order under
 * way offers signing in; a finished order offers an evaluation. openDetails clicks a row, checks
 * that the started intent carries the same order, and waits for the screen's details to load.
 */
package com.caltavo.student.activity.student;

import static com.caltavo.student.host.OrdersTab.order;
import static com.caltavo.student.host.OrdersTab.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.easechat.chatuidemo.activity.ChatActivity;
import com.caltavo.student.host.AppHost;
import com.caltavo.student.host.OrdersTab;
import com.rendatro.bean.OrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** Order details (job 22): a row of the orders tab opens the order as the server holds it, with its actions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderDetailsJobTest {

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
    public void aRowOpensItsDetailsWithCallChatBookAgainAndTheActionOfItsState() {
        // Tab 1 with 3 rows: index 0 is order 5101 days ahead and index 2 is the lesson under way.
        ListView booked = orders.show(1, 3);
        OrderDetailsActivity details = openDetails(booked, 0);
        assertEquals("李红梅", text(details, R.id.order_coach_name));
        assertEquals("杭州市滨江区江南大道100号 浦沿训练场", text(details, R.id.order_address));
        // The seed's lesson dates are relative to today, so the expected date is computed as today
        // plus 3 days.
        assertEquals(LocalDate.now().plusDays(3).toString(), text(details, R.id.order_date));
        assertEquals("09:00-10:00", text(details, R.id.order_time));
        assertEquals("1", text(details, R.id.order_duration));
        assertEquals("60", text(details, R.id.order_price));
        assertEquals("可取消", text(details, R.id.order_step_text2));

        details.findViewById(R.id.order_call).performClick();
        Intent dial = AppHost.awaitStarted(2000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000202", dial.getDataString());

        details.findViewById(R.id.order_chat).performClick();
        // The chat start waits up to 5000 ms; the other buttons wait 2000 ms.
        Intent chat = AppHost.awaitStarted(5000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("202", chat.getStringExtra("userId"));

        details.findViewById(R.id.order_book_again).performClick();
        Intent again = AppHost.awaitStarted(2000);
        assertEquals(AppointmentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("202", again.getStringExtra("cId"));
        // The booking screen gets the same cId and classType extras that PaymentOrderJobTest's
        // book helper puts.
        assertEquals(1, again.getIntExtra("classType", -1));

        // Days before the lesson the action cancels it.
        assertEquals("取消订单", text(details, R.id.order_action));
        details.findViewById(R.id.order_action).performClick();
        Intent cancel = AppHost.awaitStarted(2000);
        assertEquals(OrderCancelActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("2", cancel.getStringExtra("typeCd"));
        assertEquals("5101", cancel.getStringExtra("rltId"));

        // The lesson under way: its action tells the coach.
        OrderDetailsActivity underWay = openDetails(booked, 2);
        assertEquals("签到", text(underWay, R.id.order_action));
        underWay.findViewById(R.id.order_action).performClick();
        Intent inform = AppHost.awaitStarted(2000);
        assertEquals(CoachDefaultActivity.class.getName(), inform.getComponent().getClassName());
        assertEquals("3", inform.getStringExtra("typeCd"));
        assertEquals("5103", inform.getStringExtra("rltId"));

        // A finished lesson: its action evaluates the coach.
        orders.tab(2);
        OrderDetailsActivity finished = openDetails(orders.awaitRows(2, 1), 0);
        assertEquals("去评价", text(finished, R.id.order_action));
        assertEquals("待评价", text(finished, R.id.order_step_text3));
        finished.findViewById(R.id.order_action).performClick();
        Intent evaluate = AppHost.awaitStarted(2000);
        assertEquals(EvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("201", evaluate.getStringExtra("cid"));
        assertEquals("5001", evaluate.getStringExtra("rltId"));
    }

    private OrderDetailsActivity openDetails(ListView list, int index) {
        // Header views count in the position performItemClick takes, so they are added to the row
        // index; 0 is the id.
        list.performItemClick(row(list, index), index + list.getHeaderViewsCount(), 0);
        Intent started = AppHost.awaitStarted(2000);
        assertEquals(OrderDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The details screen receives the row's OrderBean as a Serializable extra, and its rltId
        // must be that of the clicked row.
        assertEquals(order(list, index).getRltId(), ((OrderBean) started.getSerializableExtra("orderBean")).getRltId());
        final OrderDetailsActivity details = AppHost.open(started);
        // details.details stays null until the server's answer is loaded, so the text assertions
        // wait for it.
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.details != null;
            }
        });
        return details;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
