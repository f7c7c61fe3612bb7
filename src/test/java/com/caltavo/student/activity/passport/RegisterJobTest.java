/*
 * Covers registration under Robolectric with an ApiServer started for each test. The first test
 * reaches RegisterActivity through the Mine tab and the login screen's title link. It requests a
 * code, waits for the button's countdown, types the code the server issued and a password, and
 * expects MainActivity, a saved login and a server account with balance 0. The second test checks
 * the phone locally, then on the server against an existing account, then tries a wrong code and
 * an expired one. It finds nothing saved, no account created and no screen started.
 */
package com.caltavo.student.activity.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.host.AppHost;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** A new user registers: Mine tab → login → register link → phone, code, password → main screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    /**
     * A phone with no account; after the failed attempts in the second test, the server still
     * reports balance -1 for it.
     */
    private static final String NEW_PHONE = "13800138077";

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewStudentRegistersFromTheMineTab() {
        MainActivity main = AppHost.openMainOnTab(3);
        main.findViewById(R.id.name_text).performClick();
        LoginActivity login = openNext(LoginActivity.class);
        login.findViewById(R.id.title_right_text).performClick();
        RegisterActivity register = openNext(RegisterActivity.class);

        type(register, R.id.register_tel, NEW_PHONE);
        final TextView sendCode = (TextView) register.findViewById(R.id.register_code_get);
        sendCode.performClick();
        AppHost.awaitToast("验证码已发送");
        // The button counts down from 60 s and can't be pressed meanwhile.
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sendCode.getText().toString().matches("5\\dS后可重新发送");
            }
        });
        assertFalse(sendCode.isClickable());

        type(register, R.id.register_invitation_code, server.lastCheckCode(NEW_PHONE));
        type(register, R.id.register_login_pass, "abc12345");
        register.findViewById(R.id.register_btn).performClick();

        Intent next = AppHost.awaitStarted(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // With a default of true, this passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("isGotoTwo", true));
        assertNotNull(PrefsStore.getToken(register));
        assertEquals(NEW_PHONE, PrefsStore.getAccount(register));
        assertEquals("abc12345", PrefsStore.getPassword(register));
        assertEquals(NEW_PHONE, PrefsStore.getStudentInfo(register).getUserAccout());
        // The sid in prefs is the string form of the student's numeric sid.
        assertEquals(String.valueOf(AppConstants.student.getSid()), PrefsStore.getSid(register));
        // The new student has an account on the server: a new voucher balance of 0.
        assertEquals(0, server.balance(NEW_PHONE));
        // Stops the countdown that is still running from the code request.
        register.stopCountdown();
    }

    @Test
    public void aBadPhoneOrAWrongOrExpiredCodeRegistersNobody() {
        RegisterActivity register = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        TextView sendCode = (TextView) register.findViewById(R.id.register_code_get);

        // Phone checks run locally first: an empty field, then 2390000007 (ten digits, starting
        // with 2), each with an immediate toast.
        sendCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_tel, "2390000007");
        sendCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A phone already registered gets no code: the server says so and the button comes back.
        type(register, R.id.register_tel, AppHost.SEEDED_PHONE);
        sendCode.performClick();
        AppHost.awaitToast("该手机号已注册，请直接登录");
        // After the server's refusal the button is clickable again, unlike after a sent code,
        // which disables it for the countdown.
        assertTrue(sendCode.isClickable());

        type(register, R.id.register_tel, NEW_PHONE);
        sendCode.performClick();
        AppHost.awaitToast("验证码已发送");
        register.stopCountdown();
        String issued = server.lastCheckCode(NEW_PHONE);
        type(register, R.id.register_login_pass, "abc12345");
        // Picks a code that is sure to differ from the issued one: 1111 if the server issued 0000,
        // otherwise 0000.
        type(register, R.id.register_invitation_code, issued.equals("0000") ? "1111" : "0000");
        register.findViewById(R.id.register_btn).performClick();
        AppHost.awaitToast("验证码不正确");

        // The code runs out after ten minutes on the server.
        server.expireCheckCodes(NEW_PHONE);
        // After expiry, the correct code fails because of its age, not its value.
        type(register, R.id.register_invitation_code, issued);
        register.findViewById(R.id.register_btn).performClick();
        AppHost.awaitToast("验证码已过期，请重新获取");

        // Neither failure saved a login or a student or created an account (balance -1, against 0
        // after a registration), and neither started a screen.
        assertNull(PrefsStore.getToken(register));
        assertNull(PrefsStore.getAccount(register));
        assertNull(AppConstants.student);
        assertEquals(-1, server.balance(NEW_PHONE));
        assertNull(AppHost.nextStarted());
    }

    /**
     * Checks that the next started intent targets cls and opens it; the cast is unchecked but
     * matches the class just asserted.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openNext(Class<T> cls) {
        Intent intent = AppHost.awaitStarted(5000);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return (T) AppHost.open(intent);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
