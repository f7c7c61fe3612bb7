package com.caltavo.student.fragment;

import static com.caltavo.student.host.OrdersTab.order;
import static com.caltavo.student.host.OrdersTab.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.WebActivity;
import com.caltavo.student.host.AppHost;
import com.caltavo.student.host.OrdersTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.ApiServer;

/**
 * The orders tab (job 21) for the seeded student: her booked lessons (one days ahead, one starting
 * within the school's cancel limit, one under way), the finished lesson waiting for evaluation,
 * and the sign-in tip on the first visit of the booked tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class OrderTabsJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startLoggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachTabListsItsOrdersWithTheActionsTheirTimeAllows() {
        OrdersTab orders = OrdersTab.open();
        ListView booked = orders.awaitRows(1, 3);

        // Newest lesson first: days ahead (cancel), within the cancel limit (sign-in code), under way (inform).
        assertEquals(5101L, order(booked, 0).getRltId());
        assertEquals("李红梅", text(row(booked, 0), R.id.tvCoachName));
        assertEquals("60元", text(row(booked, 0), R.id.tvPrice));
        assertEquals("取消订单", text(row(booked, 0), R.id.tvCancel));
        assertFalse(row(booked, 0).findViewById(R.id.ivAction).isShown());
        assertEquals(5102L, order(booked, 1).getRltId());
        assertFalse(row(booked, 1).findViewById(R.id.tvCancel).isShown());
        assertTrue(row(booked, 1).findViewById(R.id.ivAction).isShown());
        assertEquals(5103L, order(booked, 2).getRltId());
        assertEquals("告诉教练", text(row(booked, 2), R.id.tvCancel));
        assertFalse(row(booked, 2).findViewById(R.id.ivAction).isShown());

        // One page only: asking for more says so.
        booked.findViewById(R.id.xlistview_footer_content).performClick();
        AppHost.idleFor(100);
        assertEquals("没有更多订单了", ShadowToast.getTextOfLatestToast());

        // The lesson signed in yesterday has ended: it waits for evaluation.
        orders.tab(2);
        ListView toEvaluate = orders.awaitRows(2, 1);
        assertEquals(5001L, order(toEvaluate, 0).getRltId());
        assertEquals("张建国", text(row(toEvaluate, 0), R.id.tvCoachName));
        assertEquals("评价", text(row(toEvaluate, 0), R.id.tvCancel));
        assertEquals("还有7天将自动评价", text(row(toEvaluate, 0), R.id.tvEvalHint));

        orders.tab(3);
        orders.awaitRows(3, 0);
        orders.tab(4);
        orders.awaitRows(4, 0);
        View empty = orders.page(4).getView();
        assertTrue(empty.findViewById(R.id.empty_layout).isShown());
        assertEquals("暂无订单", text(empty, R.id.order_empty_text));
    }

    @Test
    public void theFirstVisitAfterBookingShowsTheSignInTipWithItsHelpPage() throws IOException {
        // Booking and paying open the main screen on the booked tab of the orders.
        Intent afterBooking = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        afterBooking.putExtra("isGotoTwo", true);
        afterBooking.putExtra("tab", 1);
        Robolectric.buildActivity(MainActivity.class, afterBooking).setup();
        AppHost.idleFor(200);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("查看签到流程", ((TextView) tip.findViewById(R.id.sign_tip_show)).getText().toString());

        tip.findViewById(R.id.sign_tip_show).performClick();
        Intent help = AppHost.awaitStarted(2000);
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("签到帮助", help.getStringExtra("title"));
        // The help page comes from the server the app is pointed at.
        URL page = new URL(help.getStringExtra("webSite"));
        assertEquals(new URL(server.baseUrl()).getAuthority(), page.getAuthority());
        InputStream in = page.openStream();
        try {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>签到帮助</h3>"));
        } finally {
            in.close();
        }

        // Only the first visit shows it.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class, afterBooking).setup();
        AppHost.idleFor(200);
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertNull(dialog.findViewById(R.id.sign_tip_show));
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
