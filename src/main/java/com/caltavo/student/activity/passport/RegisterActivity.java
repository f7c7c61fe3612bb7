package com.caltavo.student.activity.passport;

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
    TimerTask countdownTask;
    Timer countdownTimer;
    int countdownSeconds = 60;

    @SuppressLint({"HandlerLeak", "NewApi"})
    Handler countdownHandler = new CodeCountdownHandler(this);

    private void initContactList() {
        findViews();
        setupViews();
    }

    private void registerUser(String mobile, String code, String newPwd) {
        new AccountApi().resetPassword(mobile, code, newPwd, new RegisterCallback(this));
    }

    private void sendVerificationCode(String mobile) {
        new AccountApi().requestSmsCode(mobile,"1",new SendCodeCallback(this));
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(2131558736);
        titleText = (TextView) findViewById(2131558907);
        hiddenIcon = (ImageView) findViewById(2131558908);
        phoneEdit = (EditText) findViewById(2131558737);
        passwordEdit = (EditText) findViewById(2131558741);
        codeEdit = (EditText) findViewById(2131558739);
        clearPhoneButton = (ImageView) findViewById(2131558738);
        sendCodeButton = (TextView) findViewById(2131558740);
        submitButton = (TextView) findViewById(2131558744);
        togglePasswordButton = (ImageView) findViewById(2131558743);
        clearPasswordButton = (ImageView) findViewById(2131558742);
    }

    private void setupViews() {
        titleBar.setDisplayName(getResources().getString(2131100398), TitleStyle.BACK_WITH_TEXT, this);
        hiddenIcon.setVisibility(View.GONE);
        titleText.setText(getResources().getString(2131100157));
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        togglePasswordButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        setupListeners();
    }

    private void setupListeners() {
        phoneEdit.addTextChangedListener(new RegisterPhoneTextWatcher(RegisterActivity.this));
        phoneEdit.setOnFocusChangeListener(new RegisterPhoneFocusListener(RegisterActivity.this));
        passwordEdit.addTextChangedListener(new RegisterPasswordTextWatcher(RegisterActivity.this));
        passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(RegisterActivity.this));
    }

    private void attemptRegister() {
        if (DataUtils.isBlank(phoneEdit.getText().toString())) {
            showToast(getResources().getString(2131100277));
        } else if (!DataUtils.isValidPhone(phoneEdit.getText().toString())) {
            showToast(getResources().getString(2131100278));
        } else if (DataUtils.isBlank(passwordEdit.getText().toString())) {
            showToast(getResources().getString(2131100265));
        } else if (passwordEdit.getText().toString().length() < 6 || passwordEdit.getText().toString().length() > 20) {
            showToast(getResources().getString(2131100263));
        } else if (DataUtils.isBlank(codeEdit.getText().toString())) {
            showToast(getResources().getString(2131099977));
        } else if (codeEdit.getText().toString().length() != 4) {
            showToast(getResources().getString(2131099978));
        } else {
            // 下面是注册逻辑
            registerUser(phoneEdit.getText().toString(), codeEdit.getText().toString(), passwordEdit.getText().toString());
            showLoadingDialog();
            progressDialog.setProgressText(getString(2131099860));
        }
    }

    private void moveCursorToEnd() {
        Editable etext = passwordEdit.getText();
        Selection.setSelection(etext, etext.length());
    }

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
            case 2131558738:
                phoneEdit.setText("");
                break;
            case 2131558742:
                passwordEdit.setText("");
                break;
            case 2131558743:
                if (!passwordVisible) {
                    togglePasswordButton.setImageDrawable(getResources().getDrawable(2130837991));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd();
                    passwordVisible = true;
                } else {
                    togglePasswordButton.setImageDrawable(getResources().getDrawable(2130837990));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    moveCursorToEnd();
                    passwordVisible = false;
                }
                passwordEdit.setFocusable(true);
                passwordEdit.requestFocus();
                break;
            case 2131558740:
                String reg_phone = phoneEdit.getText().toString();
                if (DataUtils.isBlank(reg_phone)) {
                    showToast(getResources().getString(2131100277));
                } else if (!DataUtils.isValidPhone(reg_phone)) {
                    showToast(getResources().getString(2131100278));
                } else {
                    sendCodeButton.setClickable(false);
                    sendVerificationCode(reg_phone);
                    showLoadingDialog();
                    progressDialog.setProgressText(getString(2131100121));
                }
                break;
            case 2131558744:
                attemptRegister();
                break;
            case 2131558907:
                finish();
                break;
            case 2131558904:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg) {
        super.onCreate(arg);
        setContentView(2130903094);
        context = this;
        initContactList();
    }

    @Override
    protected void onDestroy() {
        stopCountdown();
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
