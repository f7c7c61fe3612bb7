package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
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

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * The sign-in QR code (job 24): a lesson about to start shows a code of the server's sign-in token
 * for the coach to scan; the code is asked for again each minute.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ScanCodeJobTest {

    private ApiServer server;
    private MainActivity main;
    private ScanCodeActivity code;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
    }

    @After
    public void tearDown() {
        if (code != null) {
            // Ends the screen's countdown thread, as leaving the screen does.
            code.remainingSeconds = -1;
        }
        server.stop();
    }

    @Test
    public void aLessonAboutToStartShowsTheServersSignInCodeRenewedEachMinute() {
        ListView booked = openOrders(1, 3);
        assertEquals(5102L, order(booked, 1).getRltId());
        row(booked, 1).findViewById(R.id.ivAction).performClick();
        Intent toCode = AppHost.awaitStarted(2000);
        assertEquals("5102", toCode.getStringExtra("rltId"));
        code = AppHost.open(toCode);
        assertEquals("30分钟后二维码失效", text(R.id.countdown_text));
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.qrImage.getDrawable() != null && "请向教练出示二维码完成签到".equals(text(R.id.status_text));
            }
        });
        final Drawable first = code.qrImage.getDrawable();
        String firstToken = server.signToken(5102);
        assertNotNull(firstToken);

        // The countdown brought to its last seconds, as a minute on: a new code is asked for and shown.
        code.remainingSeconds = 2;
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.qrImage.getDrawable() != first;
            }
        });
        assertNotEquals(firstToken, server.signToken(5102));

        // Closing hands back code 1, the tab the orders screen reloads with it.
        code.findViewById(R.id.close_layout).performClick();
        assertTrue(code.isFinishing());
        assertEquals(1, shadowOf(code).getResultIntent().getIntExtra("code", 0));
        shadowOf(main).receiveResult(toCode, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        awaitRows(1, 3);
    }

    private String text(int id) {
        return ((TextView) code.findViewById(id)).getText().toString();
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
