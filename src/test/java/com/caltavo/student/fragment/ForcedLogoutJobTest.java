/*
 * A Robolectric test that starts logged in and waits until the main screen holds the stored
 * coupon, the chat SDK is logged in and the push alias is "10001". It then has the stub server
 * expire the login. Opening the Mine tab makes a call the server answers with -3. The test polls
 * until the token, the push alias and the chat login are all cleared, then checks the toast, the
 * cleared student and coupon state, and the Mine tab's login prompt.
 */
package com.caltavo.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.host.AppHost;
import com.easemob.chat.EMChat;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.BottomTabBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import stubserver.ApiServer;

/** The server ends the login (code -3): the app logs out as Settings would and says why. */
@RunWith(RobolectricTestRunner.class)
public class ForcedLogoutJobTest {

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
    public void anExpiredLoginLogsOutOnTheNextCall() {
        final MainActivity main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // All three parts of the logged-in state must be set before the login expires; otherwise
        // the later checks could pass only because they were never set.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.storedCouponBean != null && EMChat.getInstance().isLoggedIn()
                        && "10001".equals(JPushInterface.getAlias());
            }
        });

        // Logged in elsewhere: the Mine tab's wallet call is answered -3.
        server.expireLogin(AppHost.SEEDED_PHONE);
        ((BottomTabBar) main.findViewById(R.id.bottontabbar_main)).getNavChildView(3).performClick();
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The alias must become the empty string, not null, and all three conditions must
                // hold together before the checks run.
                return PrefsStore.getToken(main) == null && "".equals(JPushInterface.getAlias())
                        && !EMChat.getInstance().isLoggedIn();
            }
        });
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(AppConstants.student);
        assertNull(PrefsStore.getCoupon(main));
        // The home tab heard the LogoutEvent; the Mine tab asks for a login again.
        assertNull(MainActivity.storedCouponBean);
        // The name text changes only after the logout event is handled, so it is read after a
        // further idle.
        AppHost.idleFor(500);
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.name_text)).getText().toString());
    }
}
