package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.easemob.chat.EMChat;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import stubserver.ApiServer;

/** Log out from Settings: the login is cleared, the screens that listen hear it, push and chat let go. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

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
    public void theStudentLogsOutInSettings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // The home tab shows the map for the logged-in student's voucher; chat and push know the student.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.storedCouponBean != null && EMChat.getInstance().isLoggedIn()
                        && "10001".equals(JPushInterface.getAlias());
            }
        });

        AppHost.showTab(main, 3);
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "审核已通过".equals(text(main, R.id.status_text));
            }
        });
        SettingActivity settings = AppHost.openSettings(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_exit_sign_layout).getVisibility());

        settings.findViewById(R.id.setting_exit_sign).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.dialog_sure).performClick();

        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "".equals(JPushInterface.getAlias()) && !EMChat.getInstance().isLoggedIn();
            }
        });
        assertNull(PrefsStore.getToken(settings));
        assertNull(PrefsStore.getStudentInfo(settings));
        assertNull(PrefsStore.getCoupon(settings));
        assertNull(AppConstants.student);
        assertNull(AppConstants.userAccount);
        // The home tab heard the LogoutEvent and let go of the student's voucher.
        assertNull(MainActivity.storedCouponBean);
        assertEquals(View.GONE, settings.findViewById(R.id.setting_exit_sign_layout).getVisibility());
        // The phone stays for the next login.
        assertEquals(AppHost.SEEDED_PHONE, PrefsStore.getAccount(settings));

        // Back on the mine tab: the login hint, and nothing left of the student's status.
        controller.pause().resume();
        assertEquals("点击登录", text(main, R.id.name_text));
        assertEquals("", text(main, R.id.status_text));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
