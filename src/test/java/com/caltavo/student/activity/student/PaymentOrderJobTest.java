/*
 * Books lessons of coach 201 for tomorrow and pays for them on PaymentOrderActivity, against a
 * stub server, as a student with a voucher balance of 250. Each test goes through book, which
 * fills the booking grid and opens the payment screen, and then openPayWays, which presses pay and
 * waits for the popup of ways to pay. After a payment the screen must open MainActivity with
 * isGotoTwo and a tab: 1 for paid, 0 for unpaid. PayTask and WxApi keep their pay outcomes in
 * static state, so tearDown puts them back before stopping the server.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.caltavo.student.wxapi.WXPayEntryActivity;
import com.wxpay.sdk.core.api.WxApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Paying the lessons just booked with a school that takes payment per lesson (PaymentOrderActivity
 * way 1): by training-voucher balance, Alipay or WeChat, and the rules the payment rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOrderJobTest {

    /** A certified student of school 101 (pay mode 2) with a voucher balance of 250 (seed.json). */
    private static final String PHONE = "13900000015";

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.login(PHONE, AppHost.SEEDED_PASSWORD);
    }

    @After
    public void tearDown() {
        // Resets the Alipay and WeChat outcomes to unpaid; without this a test that set them would
        // leak its outcome into later tests.
        PayTask.setAccountPays(false);
        WxApi.setPayResult(-2);
        server.stop();
    }

    @Test
    public void payingByBalanceMarksBothLessonsPaidAndOpensTheOrdersTab() {
        // Slots 0 and 1, 08:00-10:00 and 10:00-12:00 at 120 each, give the 240 total.
        PaymentOrderActivity pay = book(0, 1);
        ListView rows = (ListView) pay.findViewById(R.id.lv_payment);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("120元", text(rows.getAdapter().getView(0, null, rows), R.id.money_text));
        assertEquals("合计：240元", text(pay.getWindow().getDecorView(), R.id.tv_payment_price));

        View popup = openPayWays(pay);
        assertEquals("￥240", text(popup, R.id.tv_payment_count));
        // The balance is the default way to pay, so submitting without choosing a way pays by
        // vouchers.
        assertEquals("培训券支付（余额：250）", text(popup, R.id.tv_payment_credit));
        popup.findViewById(R.id.tv_payment_submit).performClick();

        assertOpensMainOnOrderTab(1);
        // 250 less 240 leaves 10.
        assertEquals(10, server.balance(PHONE));
        List<Long> ids = server.orderIds(PHONE);
        assertEquals(2, ids.size());
        // Status 2 marks a paid lesson; the unpaid lessons in the tests below keep status 1.
        assertEquals(2, server.orderStatus(ids.get(0)));
        assertEquals(2, server.orderStatus(ids.get(1)));
    }

    @Test
    public void alipayAnswersUnpaidSoTheScreenShowsTheFailureAndTheLessonsStayUnpaid() {
        PaymentOrderActivity pay = book(0, 1);
        View popup = openPayWays(pay);
        popup.findViewById(R.id.lay_payment_alipay).performClick();
        popup.findViewById(R.id.tv_payment_submit).performClick();

        // With Alipay left at its default outcome, the screen sends the student to the unpaid tab,
        // 0.
        assertOpensMainOnOrderTab(0);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(250, server.balance(PHONE));
        List<Long> ids = server.orderIds(PHONE);
        assertEquals(1, server.orderStatus(ids.get(0)));
        assertEquals(1, server.orderStatus(ids.get(1)));
    }

    @Test
    public void weChatAnswersThroughWXPayEntryActivityWhichThePaymentScreenHears() {
        PaymentOrderActivity pay = book(0, 1);
        View popup = openPayWays(pay);
        popup.findViewById(R.id.lay_payment_wechat).performClick();
        popup.findViewById(R.id.tv_payment_submit).performClick();

        // WeChat's answer arrives as a started WXPayEntryActivity, which finishes itself at once
        // and toasts; the payment screen then opens MainActivity on tab 0.
        Intent answer = AppHost.awaitStarted(10000);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXPayEntryActivity entry = AppHost.open(answer);
        assertTrue(entry.isFinishing());
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        assertOpensMainOnOrderTab(0);
        List<Long> ids = server.orderIds(PHONE);
        assertEquals(1, server.orderStatus(ids.get(0)));
        assertEquals(1, server.orderStatus(ids.get(1)));
    }

    @Test
    public void aBalanceBelowTheTotalIsRefusedAndNothingIsBooked() {
        // 10:00-12:00 at 120 and 14:00-16:00 at 150: 270 against a balance of 250.
        PaymentOrderActivity pay = book(1, 2);
        assertEquals("合计：270元", text(pay.getWindow().getDecorView(), R.id.tv_payment_price));
        View popup = openPayWays(pay);
        popup.findViewById(R.id.tv_payment_submit).performClick();
        // The screen says so at once; the server, asked all the same, refuses and says why.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        AppHost.awaitToast("培训券余额不足，请选择其他支付方式");
        assertTrue(pay.payPopup.isShowing());
        assertNull(AppHost.nextStarted());
        assertEquals(250, server.balance(PHONE));
        assertTrue(server.orderIds(PHONE).isEmpty());
    }

    @Test
    public void alipayResultCodesDecideBetweenPaidPendingAndFailed() {
        // 9000, paid: the stand-in answers so only at the test's own call.
        PayTask.setAccountPays(true);
        PaymentOrderActivity pay = book(0, 1);
        View popup = openPayWays(pay);
        popup.findViewById(R.id.lay_payment_alipay).performClick();
        popup.findViewById(R.id.tv_payment_submit).performClick();
        assertOpensMainOnOrderTab(1);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // 8000, still being processed, and any other status, failed: both go to the unpaid tab.
        alipayAnswers(pay, "resultStatus={8000};memo={正在处理中};result={}");
        assertEquals("支付结果确认中", ShadowToast.getTextOfLatestToast());
        assertOpensMainOnOrderTab(0);
        alipayAnswers(pay, "resultStatus={4000};memo={订单支付失败};result={}");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertOpensMainOnOrderTab(0);
    }

    /** Hands an Alipay result string to the payment screen as its pay thread does. */
    private static void alipayAnswers(PaymentOrderActivity pay, String result) {
        // A message with what set to 1 and the result string in obj is the form this test feeds
        // payHandler; idling 50 ms lets the handler run before the toast is read.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        pay.payHandler.sendMessage(msg);
        AppHost.idleFor(50);
    }

    private static void assertOpensMainOnOrderTab(int tab) {
        Intent main = AppHost.awaitStarted(10000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // isGotoTwo must be true, and tab picks the orders tab: 1 paid, 0 unpaid.
        assertTrue(main.getBooleanExtra("isGotoTwo", false));
        assertEquals(tab, main.getIntExtra("tab", -1));
    }

    /** Presses the pay button and waits for the pay-way popup, whose content it answers. */
    private static View openPayWays(final PaymentOrderActivity pay) {
        pay.findViewById(R.id.tv_order_pay).performClick();
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // payPopup may still be null right after the click, so the wait checks it exists
                // before asking whether it shows.
                return pay.payPopup != null && pay.payPopup.isShowing();
            }
        });
        return pay.payPopup.getContentView();
    }

    /**
     * Books lessons of coach 201 tomorrow on the booking screen, as the coach's page opens it, and
     * opens the payment screen it starts. The day's slots are 08:00-10:00 (120), 10:00-12:00 (120),
     * 14:00-16:00 (150) and 16:00-18:00 (full); slots are picked by their place in the grid.
     */
    private static PaymentOrderActivity book(int... slots) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class);
        intent.putExtra("cId", "201");
        intent.putExtra("classType", 1);
        final AppointmentActivity booking = AppHost.open(intent);
        final ViewPager pager = (ViewPager) booking.findViewById(R.id.viewpager);
        // Waits until the pager has more than one page, so that page 1, tomorrow, exists.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null && pager.getAdapter().getCount() > 1;
            }
        });
        pager.setCurrentItem(1);
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView grid = planGrid(pager);
                // Waits for tomorrow's grid to show all 4 slots before clicking any of them.
                return grid != null && grid.getAdapter().getCount() == 4;
            }
        });
        GridView grid = planGrid(pager);
        for (int slot : slots) {
            // Each slot is clicked in order, with its grid place as both the position and the id;
            // a fresh view from the adapter stands in for the shown cell.
            grid.performItemClick(grid.getAdapter().getView(slot, null, grid), slot, slot);
        }
        // text_btn submits the picked slots, and the booking screen then starts
        // PaymentOrderActivity.
        booking.findViewById(R.id.text_btn).performClick();
        Intent next = AppHost.awaitStarted(5000);
        assertEquals(PaymentOrderActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.open(next);
    }

    /** The plan grid that has loaded plans: the pager's page of tomorrow (today's has none). */
    private static GridView planGrid(ViewPager pager) {
        // Looks only at the pager's child views and returns the first with a non-empty grid; it
        // returns null until tomorrow's plans have loaded.
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = findGrid(pager.getChildAt(i));
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0) {
                return grid;
            }
        }
        return null;
    }

    /**
     * Depth-first search returning the first GridView under the view, or null when there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
