/*
 * Exercises LoginActivity against the ApiServer that AppHost starts before each test. Setup also
 * clears the push alias and logs chat out, so the alias and chat checks start from a device with
 * neither. The tests cover a refusal by the server, a full login reached from the Mine tab with
 * its config, wallet, chat and push effects, the checks made on the device before any request, and
 * a second login from saved credentials. Teardown resets the system properties and the static
 * AppConstants.student, which later tests in the same JVM would otherwise inherit.
 */
package com.caltavo.student.activity.passport;

import static com.caltavo.student.host.AppHost.SEEDED_PASSWORD;
import static com.caltavo.student.host.AppHost.SEEDED_PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.host.AppHost;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import stubserver.ApiServer;

/** The login screen against the API stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class LoginAgainstServerTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer();
        // As on a new device: no push alias and no chat login yet.
        JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), "", null, new NoAliasAnswer());
        EMChatManager.getInstance().logout(true, new NoChatAnswer());
    }

    @After
    public void stopServer() {
        server.stop();
        // System properties and static fields outlive a test in the same JVM, so they are cleared
        // before the next test starts its own server.
        System.clearProperty("student.api.base");
        System.clearProperty("student.api.key");
        AppConstants.student = null;
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // logIn.
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(activity, SEEDED_PHONE, "wrong-password");

        AppHost.awaitToast("密码错误，请重新输入");
        // The server's refusal stores no token.
        assertNull(PrefsStore.getToken(activity));
    }

    @Test
    public void aRegisteredStudentLogsIn() {
        // The Mine tab of a student who is not logged in leads to the login screen.
        MainActivity main = AppHost.openMainOnTab(3);
        main.findViewById(R.id.name_text).performClick();
        // awaitStarted waits up to 5000 ms for the intent the name click starts, and it must
        // target the login screen.
        Intent next = AppHost.awaitStarted(5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        final LoginActivity activity = AppHost.open(next);
        logIn(activity, SEEDED_PHONE, SEEDED_PASSWORD);

        // Login, then the app config and the wallet (both signed with the new login); then the screen closes.
        AppHost.awaitFinishing(activity);
        // The student id is stored as the string 10001 in prefs and as the long 10001 on
        // AppConstants.student.
        assertEquals("10001", PrefsStore.getSid(activity));
        assertNotNull(PrefsStore.getToken(activity));
        assertEquals(10001L, AppConstants.student.getSid());
        StudentCouponBean coupon = PrefsStore.getCoupon(activity);
        assertNotNull(coupon);
        // The coupon saved from the wallet reply carries the same voucher balance that the server
        // holds for the phone.
        assertEquals(server.balance(SEEDED_PHONE), coupon.getBalanceCoupon());
        assertNotNull(AppConstants.appConfig);
        assertEquals(SEEDED_PHONE, PrefsStore.getAccount(activity));
        assertEquals(SEEDED_PASSWORD, PrefsStore.getPassword(activity));

        // Chat logs in with the student id as user name and password; the push alias is the id.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return EMChat.getInstance().isLoggedIn() && "10001".equals(JPushInterface.getAlias());
            }
        });
        assertEquals("10001", ChatManager.getInstance().getUsername());
    }

    @Test
    public void thePhoneAndPasswordAreCheckedBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each bad entry shows its toast at once, so the latest toast is read without waiting. The
        // cases are an empty phone, a 10-digit number, an 11-digit number starting with 2, an
        // empty password, and then a five-character password.
        logIn(activity, "", SEEDED_PASSWORD);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        logIn(activity, "1390000000", SEEDED_PASSWORD);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        logIn(activity, "23900000001", SEEDED_PASSWORD);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        logIn(activity, SEEDED_PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        logIn(activity, SEEDED_PHONE, "12345");
        assertEquals("密码长度应为6到20位", ShadowToast.getTextOfLatestToast());
        // None of these went to the server: no "logging in" dialog was shown.
        assertNull(activity.progressDialog);
    }

    @Test
    public void theSavedLoginIsPrefilled() {
        // Logs in once through AppHost to save the phone and password, and keeps the token from
        // that login for comparison.
        AppHost.login(SEEDED_PHONE, SEEDED_PASSWORD);
        String firstToken = PrefsStore.getToken(RuntimeEnvironment.getApplication());

        // The next login screen shows the saved phone and password; one tap logs in again.
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SEEDED_PHONE, ((EditText) activity.findViewById(R.id.login_username_edit)).getText().toString());
        assertEquals(SEEDED_PASSWORD, ((EditText) activity.findViewById(R.id.login_pass_edit)).getText().toString());
        // One click with the prefilled fields logs in again and stores a token different from the
        // first one.
        activity.findViewById(R.id.login_btn).performClick();
        AppHost.awaitFinishing(activity);
        assertNotNull(PrefsStore.getToken(activity));
        assertNotEquals(firstToken, PrefsStore.getToken(activity));
    }

    /**
     * Used repeatedly on one activity: each call overwrites both fields and then clicks the login
     * button.
     */
    private static void logIn(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.login_username_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_pass_edit)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    /**
     * Ignores the alias result, since setup only needs the alias call to be made.
     */
    private static class NoAliasAnswer implements TagAliasCallback {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
        }
    }

    /**
     * Ignores every callback of the chat logout.
     */
    private static class NoChatAnswer implements EMCallBack {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }
}
