/*
 * Walks the forgot-password path from a login screen with no saved login. The forget link starts
 * ResetPasswordActivity for a result with type 1, which hides the old-password and confirmation
 * fields. The code requested for the seeded phone is read back from the server, and a successful
 * reset finishes with result code 1. That result is handed back to the same LoginActivity. There
 * the old password is refused and no token is saved, while the new one logs in, stores a token and
 * is saved as the password.
 */
package com.caltavo.student.activity.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.rendatro.helper.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ApiServer;

/** Forgot password: from the login screen, a code and a new password; then only the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {

    private static final String NEW_PASSWORD = "fresh2024";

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
    public void aForgottenPasswordIsResetWithTheCode() {
        final LoginActivity login = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.login_username_edit, AppHost.SEEDED_PHONE);
        type(login, R.id.login_pass_edit, AppHost.SEEDED_PASSWORD);
        login.findViewById(R.id.login_forget).performClick();
        // Login starts the reset screen for a result, so the request is taken from the result
        // queue; the same intent is reused below to deliver the result.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ResetPasswordActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.intent.getIntExtra("type", 0));
        ResetPasswordActivity reset = AppHost.open(request.intent);
        // Forgot password asks for the phone, the code and the new password only.
        assertEquals(View.GONE, reset.findViewById(R.id.reset_old_password_layout).getVisibility());
        assertEquals(View.GONE, reset.findViewById(R.id.reset_check_password_layout).getVisibility());

        type(reset, R.id.reset_tel, AppHost.SEEDED_PHONE);
        reset.findViewById(R.id.reset_code_get).performClick();
        AppHost.awaitToast("验证码已发送");
        // Stops the resend countdown that the code request starts, as RegisterJobTest also does.
        reset.stopCountdown();
        // The code typed is the one the server last issued for this phone.
        type(reset, R.id.reset_code_edit, server.lastCheckCode(AppHost.SEEDED_PHONE));
        type(reset, R.id.reset_password_edit, NEW_PASSWORD);
        reset.findViewById(R.id.reset_confirm_btn).performClick();
        AppHost.awaitToast("密码重置成功，请使用新密码登录");
        assertTrue(reset.isFinishing());
        // Result code 1 is what the login screen receives when passResult hands it back with the
        // original request.
        assertEquals(1, shadowOf(reset).getResultCode());

        // Back on the login screen the old password is gone; typed again, it no longer logs in.
        AppHost.passResult(reset, login, request.intent);
        // After the result arrives, the password field is empty, so the old password has to be
        // typed again.
        assertEquals("", ((EditText) login.findViewById(R.id.login_pass_edit)).getText().toString());
        type(login, R.id.login_pass_edit, AppHost.SEEDED_PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        AppHost.awaitToast("密码错误，请重新输入");
        // A refused login stores no token; compare the token that is present after the new
        // password below.
        assertNull(PrefsStore.getToken(login));

        type(login, R.id.login_pass_edit, NEW_PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        AppHost.awaitFinishing(login);
        assertNotNull(PrefsStore.getToken(login));
        assertEquals(NEW_PASSWORD, PrefsStore.getPassword(login));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
