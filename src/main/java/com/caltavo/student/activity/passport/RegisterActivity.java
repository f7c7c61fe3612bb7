/*
 * Runs the sign-up screen: the user enters a phone number, asks for an SMS code, then submits the
 * phone, code and password. Sending a code goes through AccountApi.requestSmsCode with
 * SendCodeCallback. Submitting goes through AccountApi.resetPassword with RegisterCallback once
 * attemptRegister's checks pass. The countdown state is held in countdownTimer, countdownTask and
 * countdownSeconds, which are package-private and shared with the helper classes in this package;
 * stopCountdown and onDestroy tear it down.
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
import android.widget.TextView;

import com.rendatro.helper.DataUtils;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.ui.component.TitleStyle;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.AccountApi;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册步骤界面（手机短信验证）
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView titleText;
    private ImageView hiddenIcon;
    EditText phoneEdit;
    EditText passwordEdit;
    private EditText codeEdit;
    TextView sendCodeButton;
    private TextView submitButton;
    private ImageView togglePasswordButton;
    private Boolean passwordVisible = false;
    ImageView clearPhoneButton;
    ImageView clearPasswordButton;
    /**
     * Null whenever no countdown runs; stopCountdown cancels both and sets them back to null.
     */
    TimerTask countdownTask;
    Timer countdownTimer;
    int countdownSeconds = 60;

    /**
     * Created at field initialisation with this activity; onDestroy removes all of its pending
     * messages, so none arrive after the activity is gone.
     */
    @SuppressLint({"HandlerLeak", "NewApi"})
    Handler countdownHandler = new CodeCountdownHandler(this);

    private void initContactList() {
        findViews();
        setupViews();
    }

    /**
     * Registration is sent through AccountApi.resetPassword with the phone, the SMS code and the
     * password as typed; RegisterCallback handles the answer.
     */
    private void registerUser(String mobile, String code, String newPwd) {
        new AccountApi().resetPassword(mobile, code, newPwd, new RegisterCallback(this));
    }

    private void sendVerificationCode(String mobile) {
        // Requests an SMS code with type "1"; the reset screen passes "2" to the same call.
        new AccountApi().requestSmsCode(mobile,"1",new SendCodeCallback(this));
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.title_register);
        titleText = (TextView) findViewById(R.id.title_right_text);
        hiddenIcon = (ImageView) findViewById(R.id.title_right_img);
        phoneEdit = (EditText) findViewById(R.id.register_tel);
        passwordEdit = (EditText) findViewById(R.id.register_login_pass);
        codeEdit = (EditText) findViewById(R.id.register_invitation_code);
        clearPhoneButton = (ImageView) findViewById(R.id.register_username_delect);
        sendCodeButton = (TextView) findViewById(R.id.register_code_get);
        submitButton = (TextView) findViewById(R.id.register_btn);
        togglePasswordButton = (ImageView) findViewById(R.id.register_show_pass);
        clearPasswordButton = (ImageView) findViewById(R.id.register_password_delect);
    }

    private void setupViews() {
        titleBar.setDisplayName(getResources().getString(R.string.title_register), TitleStyle.BACK_WITH_TEXT, this);
        hiddenIcon.setVisibility(View.GONE);
        // The title's right text reads login here, and onClick closes this screen when it is
        // tapped.
        titleText.setText(getResources().getString(R.string.login));
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        togglePasswordButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        // Listeners are added last, once every view reference is set.
        setupListeners();
    }

    private void setupListeners() {
        phoneEdit.addTextChangedListener(new RegisterPhoneTextWatcher(RegisterActivity.this));
        phoneEdit.setOnFocusChangeListener(new RegisterPhoneFocusListener(RegisterActivity.this));
        passwordEdit.addTextChangedListener(new RegisterPasswordTextWatcher(RegisterActivity.this));
        passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(RegisterActivity.this));
    }

    /**
     * The checks stop at the first failure with one toast each: blank phone, invalid phone, blank
     * password, password length outside 6 to 20, blank code, then a code length other than 4. A
     * code of "123" gets check_code_length_error, and only a fully valid form reaches
     * registerUser.
     */
    private void attemptRegister() {
        if (DataUtils.isBlank(phoneEdit.getText().toString())) {
            showToast(getResources().getString(R.string.phone_empty));
        } else if (!DataUtils.isValidPhone(phoneEdit.getText().toString())) {
            showToast(getResources().getString(R.string.phone_invalid));
        } else if (DataUtils.isBlank(passwordEdit.getText().toString())) {
            showToast(getResources().getString(R.string.password_empty));
        } else if (passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 20) {
            showToast(getResources().getString(R.string.password_length_error));
        } else if (DataUtils.isBlank(codeEdit.getText().toString())) {
            showToast(getResources().getString(R.string.check_code_empty));
        } else if (codeEdit.getText().toString().length() != 4) {
            showToast(getResources().getString(R.string.check_code_length_error));
        } else {
            // 下面是注册逻辑
            registerUser(phoneEdit.getText().toString(), codeEdit.getText().toString(), passwordEdit.getText().toString());
            showLoadingDialog();
            progressDialog.setProgressText(getString(R.string.Is_registering));
        }
    }

    private void moveCursorToEnd() {
        Editable etext = passwordEdit.getText();
        Selection.setSelection(etext, etext.length());
    }

    /**
     * Can be called when no countdown exists, since the timer and the task are each null-checked;
     * countdownTask is cleared unconditionally.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_username_delect:
                phoneEdit.setText("");
                break;
            case R.id.register_password_delect:
                passwordEdit.setText("");
                break;
            case R.id.register_show_pass:
                if (!passwordVisible) {
                    togglePasswordButton.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_show));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd();
                    passwordVisible = true;
                } else {
                    togglePasswordButton.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_hide));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    moveCursorToEnd();
                    passwordVisible = false;
                }
                passwordEdit.setFocusable(true);
                passwordEdit.requestFocus();
                break;
            case R.id.register_code_get:
                String reg_phone = phoneEdit.getText().toString();
                if (DataUtils.isBlank(reg_phone)) {
                    showToast(getResources().getString(R.string.phone_empty));
                } else if (!DataUtils.isValidPhone(reg_phone)) {
                    showToast(getResources().getString(R.string.phone_invalid));
                } else {
                    // The button is disabled before the request, so repeated taps cannot fire more
                    // code requests while one is pending.
                    sendCodeButton.setClickable(false);
                    sendVerificationCode(reg_phone);
                    showLoadingDialog();
                    progressDialog.setProgressText(getString(R.string.is_sending_code));
                }
                break;
            case R.id.register_btn:
                attemptRegister();
                break;
            // The login text in the title closes this screen, the same as the back control.
            case R.id.title_right_text:
                finish();
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg) {
        super.onCreate(arg);
        setContentView(R.layout.activity_register);
        context = this;
        initContactList();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown and drops every pending handler message before the base class
        // tears down the activity.
        stopCountdown();
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
