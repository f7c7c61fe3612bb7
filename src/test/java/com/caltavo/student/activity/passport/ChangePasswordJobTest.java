/*
 * Walks the change-password path end to end under Robolectric, with a student already logged in
 * through AppHost and an ApiServer started for each test. Settings starts ResetPasswordActivity
 * with type 2, which hides the phone and code fields. A wrong old password is refused; the seeded
 * one then succeeds, closes the screen and leaves no saved password. A fresh LoginActivity then
 * shows the change took effect on the server: the seeded password fails, and the new one logs in
 * and is saved.
 */
package com.caltavo.student.activity.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.SettingActivity;
import com.caltavo.student.host.AppHost;
import com.rendatro.helper.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/** Change password from Settings: old, new and again (sent as MD5); then only the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {

    private static final String NEW_PASSWORD = "changed77";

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
    public void aLoggedInStudentChangesThePasswordInSettings() {
        SettingActivity settings = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.setting_change_password).performClick();
        // awaitStarted waits up to 5000 ms for the intent Settings starts; type 2 selects change
        // mode, where the forgot-password test gets 1.
        Intent next = AppHost.awaitStarted(5000);
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        ResetPasswordActivity change = AppHost.open(next);
        // Change password asks for the old password, the new one and the new one again.
        assertEquals(View.GONE, change.findViewById(R.id.reset_tel_layout).getVisibility());
        assertEquals(View.GONE, change.findViewById(R.id.reset_code_layout).getVisibility());

        // The new and confirmation fields match, so the only check that can fail on this submit is
        // the old password.
        type(change, R.id.reset_old_password_edit, "not-the-password");
        type(change, R.id.reset_password_edit, NEW_PASSWORD);
        type(change, R.id.reset_check_password_edit, NEW_PASSWORD);
        change.findViewById(R.id.reset_confirm_btn).performClick();
        AppHost.awaitToast("原密码不正确");

        // Only the old field is retyped; the new and confirmation fields keep their text from the
        // refused attempt.
        type(change, R.id.reset_old_password_edit, AppHost.SEEDED_PASSWORD);
        change.findViewById(R.id.reset_confirm_btn).performClick();
        AppHost.awaitToast("密码修改成功");
        assertTrue(change.isFinishing());
        // Success leaves no saved password, and the login screen below opens with an empty
        // password field.
        assertNull(PrefsStore.getPassword(change));

        // The login screen keeps the phone; the old password no longer logs in, the new one does.
        final LoginActivity login = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals(AppHost.SEEDED_PHONE, ((EditText) login.findViewById(R.id.login_username_edit)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.login_pass_edit)).getText().toString());
        type(login, R.id.login_pass_edit, AppHost.SEEDED_PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // The seeded password, accepted before the change, is now refused by the server.
        AppHost.awaitToast("密码错误，请重新输入");
        type(login, R.id.login_pass_edit, NEW_PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        AppHost.awaitFinishing(login);
        // A successful login saves the password it used.
        assertEquals(NEW_PASSWORD, PrefsStore.getPassword(login));
    }

    /**
     * Sets the field's text directly, which runs its TextWatchers but sends no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
