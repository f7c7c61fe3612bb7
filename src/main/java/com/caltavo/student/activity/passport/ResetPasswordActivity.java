/*
 * Serves two password screens, chosen by the int extra "type". Type 1 resets a forgotten password
 * with the phone number, an SMS code and a new password. Type 2 changes the password with the old
 * password, a new one and its confirmation. setupViews hides the rows the chosen type does not
 * use, and submitReset validates only that type's fields before calling AccountApi.setNewPassword
 * or AccountApi.changePassword. The SMS-code button and countdown mirror the register screen, with
 * ResetCountdownHandler and ResetSendCodeCallback sharing the package-private timer fields, and
 * onDestroy cancels them.
 */
package com.caltavo.student.activity.passport;

import com.caltavo.student.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.helper.DataUtils;
import com.rendatro.security.Md5Hasher;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.ui.component.TitleStyle;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.AccountApi;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    EditText phoneEdit;
    /**
     * Bound to reset_old_password_edit; submitReset reads it as the old password in type 2 and
     * hashes it before sending.
     */
    EditText accountEdit;
    EditText newPasswordEdit;
    EditText confirmEdit;
    private EditText codeEdit;
    ImageView clearPhoneButton;
    /**
     * Clear button for accountEdit, shown and hidden by PasswordFieldFocusListener.
     */
    ImageView clearAccountButton;
    ImageView clearNewPasswordButton;
    ImageView clearConfirmButton;
    private TextView cancelButton;
    TextView sendCodeButton;
    private TextView submitButton;
    private ImageView toggleNewPasswordButton;
    private ImageView toggleAccountButton;

    private ImageView toggleConfirmButton;

    /**
     * These four layout fields are bound crosswise in findViews. codeResetLayout holds the
     * old-password row, accountResetLayout the code row, oldPasswordLayout the phone row and
     * phoneResetLayout the confirm-password row. setupViews hides rows by these bindings, not by
     * the field names.
     */
    private LinearLayout codeResetLayout;
    private LinearLayout accountResetLayout;
    private LinearLayout oldPasswordLayout;
    private LinearLayout phoneResetLayout;
    /**
     * Read once from the launching intent in setupViews; 1 and 2 are the only values with a layout
     * branch and a submit path.
     */
    private int resetType;

    /**
     * Each password field has its own visibility flag, so each eye button toggles only its own
     * field.
     */
    private Boolean newPasswordVisible = false;

    private Boolean accountPasswordVisible = false;

    private Boolean confirmPasswordVisible= false;
    TimerTask countdownTask;
    Timer countdownTimer;
    int countdownSeconds = 60;

    /**
     * Removed from the queue in onDestroy together with the timer, so none of its pending work
     * runs after the activity ends.
     */
    @SuppressLint({"HandlerLeak", "NewApi"})
    Handler countdownHandler = new ResetCountdownHandler(this);

    private void initContactList() {
        findViews();
        setupViews();
    }

    /**
     * Places the cursor after the last character; each toggle calls it right after setInputType,
     * so editing continues at the end of the field.
     */
    private void moveCursorToEnd(EditText editText) {
        Editable etext = editText.getText();
        Selection.setSelection(etext, etext.length());
    }

    /**
     * Sends the old and new passwords, both already MD5-hashed by submitReset, through
     * AccountApi.changePassword; ResetPasswordCallback2 handles the answer.
     */
    private void verifyCode(String account, String password) {
        AccountApi accountApi = new AccountApi();
        accountApi.changePassword(account, password, new ResetPasswordCallback2(this));
    }

    private void resetPassword(String mobile, String code, String newPwd) {
        AccountApi accountApi = new AccountApi();
        // The new password goes to setNewPassword as typed, without the hashing the type 2 path
        // applies; ResetPasswordCallback reports the result and closes the screen on success.
        accountApi.setNewPassword(mobile, code, newPwd, new ResetPasswordCallback(this));
    }

    private void sendCode(String mobile) {
        AccountApi accountApi = new AccountApi();
        // Uses type "2" where the register screen passes "1".
        accountApi.requestSmsCode(mobile,"2", new ResetSendCodeCallback(ResetPasswordActivity.this));
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.title_reset);
        phoneEdit = (EditText) findViewById(R.id.reset_tel);
        codeEdit = (EditText) findViewById(R.id.reset_code_edit);
        newPasswordEdit = (EditText) findViewById(R.id.reset_password_edit);
        accountEdit = (EditText) findViewById(R.id.reset_old_password_edit);
        confirmEdit = (EditText) findViewById(R.id.reset_check_password_edit);
        sendCodeButton = (TextView) findViewById(R.id.reset_code_get);
        submitButton = (TextView) findViewById(R.id.reset_confirm_btn);
        cancelButton = (TextView) findViewById(R.id.reset_cancel_btn);
        toggleNewPasswordButton = (ImageView) findViewById(R.id.reset_show_pass);
        toggleAccountButton = (ImageView) findViewById(R.id.reset_show_old_pass);
        toggleConfirmButton = (ImageView) findViewById(R.id.reset_check_show_pass);
        clearPhoneButton = (ImageView) findViewById(R.id.reset_username_delect);
        clearNewPasswordButton = (ImageView) findViewById(R.id.reset_password_delect);
        clearAccountButton = (ImageView) findViewById(R.id.reset_old_password_delect);
        clearConfirmButton = (ImageView) findViewById(R.id.reset_check_password_delect);
        phoneResetLayout = (LinearLayout)findViewById(R.id.reset_check_password_layout);
        accountResetLayout = (LinearLayout)findViewById(R.id.reset_code_layout);
        codeResetLayout = (LinearLayout)findViewById(R.id.reset_old_password_layout);
        oldPasswordLayout = (LinearLayout)findViewById(R.id.reset_tel_layout);
    }

    private void setupViews() {
        // A default title is set first; types 1 and 2 then overwrite it.
        titleBar.setDisplayName(getResources().getString(R.string.forget_password), TitleStyle.BACK_ONLY, this);
        // getExtras() must be non-null, so the launching intent has to carry extras. A missing
        // "type" key reads as 0, which matches neither branch, leaves every row visible and makes
        // submitReset do nothing.
        resetType =getIntent().getExtras().getInt("type");
        if(resetType==1){
            titleBar.setDisplayName(getResources().getString(R.string.forget_password), TitleStyle.BACK_ONLY, this);
            // Through the crosswise bindings, type 1 hides the old-password and confirm-password
            // rows, leaving the phone, code and new password rows.
            codeResetLayout.setVisibility(View.GONE);
            phoneResetLayout.setVisibility(View.GONE);
        }else if (resetType==2){
            titleBar.setDisplayName(getResources().getString(R.string.change_password), TitleStyle.BACK_ONLY, this);
            // Type 2 hides the phone and code rows, leaving the old, new and confirm password
            // rows.
            oldPasswordLayout.setVisibility(View.GONE);
            accountResetLayout.setVisibility(View.GONE);
        }
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        toggleNewPasswordButton.setOnClickListener(this);
        toggleAccountButton.setOnClickListener(this);
        toggleConfirmButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearNewPasswordButton.setOnClickListener(this);
        clearAccountButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        setupListeners();
    }


    /**
     * Each of the four text fields gets a TextWatcher and a focus listener; the focus listeners
     * decide whether that field's clear button is visible.
     */
    private void setupListeners() {
        phoneEdit.addTextChangedListener(new ResetPhoneTextWatcher(ResetPasswordActivity.this));
        phoneEdit.setOnFocusChangeListener(new ResetPhoneFocusListener(ResetPasswordActivity.this));
        newPasswordEdit.addTextChangedListener(new ResetNewPasswordTextWatcher(ResetPasswordActivity.this));
        newPasswordEdit.setOnFocusChangeListener(new ResetPasswordFocusListener(ResetPasswordActivity.this));
        accountEdit.addTextChangedListener(new ResetAccountTextWatcher(ResetPasswordActivity.this));
        accountEdit.setOnFocusChangeListener(new PasswordFieldFocusListener(ResetPasswordActivity.this));
        confirmEdit.addTextChangedListener(new ResetConfirmTextWatcher(ResetPasswordActivity.this));
        confirmEdit.setOnFocusChangeListener(new ConfirmFieldFocusListener(ResetPasswordActivity.this));
    }

    /**
     * Validation follows resetType and stops at the first failing check with a single toast.
     */
    private void submitReset() {
        if(this.resetType==1){
            // Type 1 checks the code before the new password: blank code, code length not 4, blank
            // new password, then a length outside 6 to 20. For example, a 5-digit code gets
            // check_code_length_error.
            if (DataUtils.isBlank(codeEdit.getText().toString())) {
                showToast(getResources().getString(R.string.check_code_empty));
            } else if (codeEdit.getText().toString().length() != 4) {
                showToast(getResources().getString(R.string.check_code_length_error));
            } else if (DataUtils.isBlank(newPasswordEdit.getText().toString())) {
                showToast(getResources().getString(R.string.new_password_empty));
            } else if (newPasswordEdit.getText().toString().length() < 6 || newPasswordEdit.getText().toString().length() > 20) {
                showToast(getResources().getString(R.string.password_length_error));
            } else {
                // 下面是 重置密码逻辑
                resetPassword(phoneEdit.getText().toString(), codeEdit.getText().toString(),
                        newPasswordEdit.getText().toString());
                showLoadingDialog();
                progressDialog.setProgressText(getString(R.string.is_resetting));
            }
        }else if (this.resetType==2){
            // Type 2 checks for a blank old password, a blank new password, a length outside 6 to
            // 20, a blank confirmation, and then that both entries are equal. For example, new
            // "abc123" with confirmation "abc124" gets password_not_match.
            if (DataUtils.isBlank(accountEdit.getText().toString())) {
                showToast(getResources().getString(R.string.old_password_empty));
            }else if (DataUtils.isBlank(newPasswordEdit.getText().toString())) {
                showToast(getResources().getString(R.string.new_password_empty));
            } else if (newPasswordEdit.getText().toString().length() < 6 || newPasswordEdit.getText().toString().length() > 20) {
                showToast(getResources().getString(R.string.password_length_error));
            } else if (DataUtils.isBlank(confirmEdit.getText().toString())) {
                showToast(getResources().getString(R.string.confirm_password_empty));
            } else if (!confirmEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
                showToast(getResources().getString(R.string.password_not_match));
            } else {
                // Both passwords are MD5-hashed before sending. If hashing throws, the stack trace
                // is printed and neither the request nor the loading dialog starts.
                try {
                    verifyCode(Md5Hasher.md5(accountEdit.getText().toString()),Md5Hasher.md5(newPasswordEdit.getText().toString()));
                    showLoadingDialog();
                    progressDialog.setProgressText(getString(R.string.is_resetting));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }



    /**
     * Can be called when no countdown is running, since the timer and the task are each
     * null-checked; both end up null.
     */
    final void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = null;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_username_delect:
                phoneEdit.setText("");
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.reset_cancel_btn:
                finish();
                break;
            case R.id.reset_code_get:
                if (DataUtils.isBlank(phoneEdit.getText().toString())) {
                    showToast(getResources().getString(R.string.phone_empty));
                } else if (!DataUtils.isValidPhone(phoneEdit.getText().toString())) {
                    showToast(getResources().getString(R.string.phone_invalid));
                } else {
                    // Disabled before the request so that extra taps cannot send more codes while
                    // one is pending.
                    sendCodeButton.setClickable(false);
                    sendCode(phoneEdit.getText().toString());
                    showLoadingDialog();
                    progressDialog.setProgressText(getString(R.string.is_sending_code));
                }
                break;
            case R.id.reset_confirm_btn:
                submitReset();
                break;
            case R.id.reset_password_delect:
                newPasswordEdit.setText("");
                break;
            case R.id.reset_old_password_delect:
                accountEdit.setText("");
                break;
            case R.id.reset_check_password_delect:
                confirmEdit.setText("");
                break;
            case R.id.reset_show_pass:
                // The icon shows the state just switched to, then the cursor and focus return to
                // the new password field.
                if (!newPasswordVisible) {
                    toggleNewPasswordButton.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_show));
                    newPasswordEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd(newPasswordEdit);
                    newPasswordVisible = true;
                } else {
                    toggleNewPasswordButton.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_hide));
                    newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    moveCursorToEnd(newPasswordEdit);
                    newPasswordVisible = false;
                }
                newPasswordEdit.setFocusable(true);
                newPasswordEdit.requestFocus();
                break;
            case R.id.reset_show_old_pass:
                // Same toggle for the old password field, tracked by its own flag.
                if (!accountPasswordVisible) {
                    toggleAccountButton.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_show));
                    accountEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd(accountEdit);
                    accountPasswordVisible = true;
                } else {
                    toggleAccountButton.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_hide));
                    accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    moveCursorToEnd(accountEdit);
                    accountPasswordVisible = false;
                }
                accountEdit.setFocusable(true);
                accountEdit.requestFocus();
                break;
            case R.id.reset_check_show_pass:
                // Same toggle for the confirmation field, tracked by its own flag.
                if (!confirmPasswordVisible) {
                    toggleConfirmButton.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_show));
                    confirmEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd(confirmEdit);
                    confirmPasswordVisible = true;
                } else {
                    toggleConfirmButton.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_hide));
                    confirmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    moveCursorToEnd(confirmEdit);
                    confirmPasswordVisible = false;
                }
                confirmEdit.setFocusable(true);
                confirmEdit.requestFocus();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // setContentView must precede initContactList, whose findViews calls look up views in this
        // layout.
        setContentView(R.layout.activity_reset_password);
        context = this;
        initContactList();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and clears all handler messages before super.onDestroy().
        stopCountdown();
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
