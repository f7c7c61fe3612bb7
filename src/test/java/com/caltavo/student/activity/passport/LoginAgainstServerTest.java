package com.caltavo.student.activity.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.caltavo.student.R;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.rendatro.security.DesEncryptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** The login screen against the API stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class LoginAgainstServerTest {

    private static final String KEY = "0123456789abcdef";
    /** The certified student of stubs/stubserver/seed.json. */
    private static final String SEEDED_PHONE = "13900000001";
    private static final String SEEDED_PASSWORD = "123456";

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, KEY, DesEncryptor.key);
        System.setProperty("student.api.base", server.baseUrl());
        System.setProperty("student.api.key", KEY);
        AppConstants.student = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("student.api.base");
        System.clearProperty("student.api.key");
        AppConstants.student = null;
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(activity, SEEDED_PHONE, "wrong-password");

        runMainLooperUntil(new Condition() {
            @Override
            public boolean holds() {
                return "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(PrefsStore.getToken(activity));
    }

    @Test
    public void aRegisteredStudentLogsIn() {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(activity, SEEDED_PHONE, SEEDED_PASSWORD);

        // Login, then the app config and the wallet (both signed with the new login); then the screen closes.
        runMainLooperUntil(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
        assertEquals("10001", PrefsStore.getSid(activity));
        assertNotNull(PrefsStore.getToken(activity));
        assertEquals(10001L, AppConstants.student.getSid());
        StudentCouponBean coupon = PrefsStore.getCoupon(activity);
        assertNotNull(coupon);
        assertEquals(server.balance(SEEDED_PHONE), coupon.getBalanceCoupon());
    }

    private static void logIn(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.login_username_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_pass_edit)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    private interface Condition {
        boolean holds();
    }

    /** Answers arrive on the main looper from OkHttp's threads: run it until the condition holds. */
    private static void runMainLooperUntil(Condition condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("not reached within 10 s", condition.holds());
    }
}
