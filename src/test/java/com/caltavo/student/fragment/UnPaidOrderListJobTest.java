/*
 * Checks the orders tab's unpaid list for a student whom setUp logs in and for whom it books two
 * lessons of coach 201 through OrderApi.payOrder, left unpaid. setUp waits for the booking's
 * answer, keeps the first two order ids that the server then lists for the phone, and asserts
 * status 1 on the first. Each test reaches the list through openUnpaidTab, which taps main's
 * orders tab and then the order fragment's first sub-tab, and waits until the list holds one
 * order. One test pays that order from the voucher balance through PaymentOrderActivity and its
 * pay-way popup; the other cancels it through a confirm dialog. Both check the result on the
 * server.
 */
package com.caltavo.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.PaymentOrderActivity;
import com.caltavo.student.api.OrderApi;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.host.AppHost;
import com.caltavo.student.net.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** The orders tab's unpaid list: a lesson pair left unpaid is paid from its row, or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class UnPaidOrderListJobTest {

    /** A certified student of school 101 (pay mode 2) with a voucher balance of 250 (seed.json). */
    private static final String PHONE = "13900000015";

    private ApiServer server;
    /**
     * The first two ids of server.orderIds(PHONE) after the booking, taken as the two booked
     * lessons; both tests assert their statuses on the server.
     */
    private List<Long> unpaid;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.login(PHONE, AppHost.SEEDED_PASSWORD);
        // Two of coach 201's lessons of tomorrow (120 each), booked for Alipay, which was never paid.
        final NetBaseBean[] answer = new NetBaseBean[1];
        OrderApi.payOrder("201", null, null, null, null, "2", "3011,3012", null, null, new ResultCallback<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean t) {
                answer[0] = t;
            }

            @Override
            public void onFailure() {
            }
        });
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        assertTrue(answer[0].getMsg(), answer[0].isSuccess());
        unpaid = server.orderIds(PHONE).subList(0, 2);
        // The status before either test acts, so the later checks of 2 after paying and 8 after
        // cancelling show a change.
        assertEquals(1, server.orderStatus(unpaid.get(0)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRowOpensItsPaymentAndTheBalancePaysIt() {
        UnPaidOrderListFragment list = openUnpaidTab();
        ListView rows = list.listView;
        // The list's first row is its pull-to-refresh header.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("张建国", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // 240 is the two lessons at 120 each, shown on one row.
        assertEquals("240元", ((TextView) row.findViewById(R.id.price)).getText().toString());

        rows.performItemClick(row, 1, 0);
        Intent intent = AppHost.awaitStarted(5000);
        assertEquals(PaymentOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("way", 0));
        final PaymentOrderActivity pay = AppHost.open(intent);
        // Waits until the payment screen's list holds two entries, one per lesson, before its
        // total is read.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) pay.findViewById(R.id.lv_payment)).getAdapter().getCount() == 2;
            }
        });
        assertEquals("合计：240元", ((TextView) pay.findViewById(R.id.tv_payment_price)).getText().toString());

        // The pay button shows the pay-way popup in a separate window, so its submit view is found
        // through shownView rather than pay.findViewById.
        pay.findViewById(R.id.tv_order_pay).performClick();
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownView(R.id.tv_payment_submit) != null;
            }
        });
        shownView(R.id.tv_payment_submit).performClick();

        // After paying, MainActivity is started with tab extra 1, the orders tab.
        Intent main = AppHost.awaitStarted(10000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("tab", -1));
        // The balance drops from 250 to 10, which is 250 minus the 240 total, and both lessons
        // move from status 1 to 2.
        assertEquals(10, server.balance(PHONE));
        assertEquals(2, server.orderStatus(unpaid.get(0)));
        assertEquals(2, server.orderStatus(unpaid.get(1)));
    }

    @Test
    public void deletingARowCancelsTheUnpaidLessons() {
        final UnPaidOrderListFragment list = openUnpaidTab();
        View row = list.listView.getAdapter().getView(1, null, list.listView);
        // On this row btn_pay opens a dialog asking whether to cancel the order; its sure button
        // sends the cancel.
        row.findViewById(R.id.btn_pay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要取消该订单吗？", ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
        confirm.findViewById(R.id.dialog_sure).performClick();

        // The list empties once the cancel's answer is handled; only then are the toast, the empty
        // view and status 8 on both lessons checked.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.orders.isEmpty();
            }
        });
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(8, server.orderStatus(unpaid.get(0)));
        assertEquals(8, server.orderStatus(unpaid.get(1)));
    }

    /** Opens the main screen, its orders tab, and there the unpaid tab, and waits for its rows. */
    private UnPaidOrderListFragment openUnpaidTab() {
        MainActivity main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.idleFor(200);
        ((com.rendatro.ui.component.BottomTabBar) main.findViewById(R.id.bottontabbar_main)).getNavChildView(1).performClick();
        AppHost.idleFor(200);
        OrderFragment orders = null;
        // The last OrderFragment found wins; if none is attached, orders stays null and the tab
        // click that follows throws NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                orders = (OrderFragment) f;
            }
        }
        orders.tabBar.getNavChildView(0).performClick();
        final OrderFragment tab = orders;
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when sub-tab 0 is current and its unpaid list has a view and
                // exactly one order, the pair booked in setUp.
                return tab.viewPager.getCurrentItem() == 0 && unpaidList(tab) != null && unpaidList(tab).orders.size() == 1;
            }
        });
        return unpaidList(tab);
    }

    /** The view with this id in a window now shown (the pay-way popup is a window of its own), or null. */
    private static View shownView(int id) {
        // Searches every window root that WindowManagerGlobal holds and returns the first match
        // that is shown; a match that is hidden is passed over.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View found = windows.getRootView(name).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    private static UnPaidOrderListFragment unpaidList(OrderFragment tab) {
        // Only a fragment with a view counts, so one whose view is gone is skipped and the
        // caller's wait goes on.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof UnPaidOrderListFragment && f.getView() != null) {
                return (UnPaidOrderListFragment) f;
            }
        }
        return null;
    }
}
