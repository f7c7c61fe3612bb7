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
    EditText accountEdit;
    EditText newPasswordEdit;
    EditText confirmEdit;
    private EditText codeEdit;
    ImageView clearPhoneButton;
    ImageView clearAccountButton;
    ImageView clearNewPasswordButton;
    ImageView clearConfirmButton;
    private TextView cancelButton;
    TextView sendCodeButton;
    private TextView submitButton;
    private ImageView toggleNewPasswordButton;
    private ImageView toggleAccountButton;

    private ImageView toggleConfirmButton;

    private LinearLayout codeResetLayout;
    private LinearLayout accountResetLayout;
    private LinearLayout oldPasswordLayout;
    private LinearLayout phoneResetLayout;
    private int resetType;

    private Boolean newPasswordVisible = false;

    private Boolean accountPasswordVisible = false;

    private Boolean confirmPasswordVisible= false;
    TimerTask countdownTask;
    Timer countdownTimer;
    int countdownSeconds = 60;

    @SuppressLint({"HandlerLeak", "NewApi"})
    Handler countdownHandler = new ResetCountdownHandler(this);

    private void initContactList() {
        findViews();
        setupViews();
    }

    private void moveCursorToEnd(EditText editText) {
        Editable etext = editText.getText();
        Selection.setSelection(etext, etext.length());
    }

    private void verifyCode(String account, String password) {
        AccountApi accountApi = new AccountApi();
        accountApi.changePassword(account, password, new ResetPasswordCallback2(this));
    }

    private void resetPassword(String mobile, String code, String newPwd) {
        AccountApi accountApi = new AccountApi();
        accountApi.setNewPassword(mobile, code, newPwd, new ResetPasswordCallback(this));
    }

    private void sendCode(String mobile) {
        AccountApi accountApi = new AccountApi();
        accountApi.requestSmsCode(mobile,"2", new ResetSendCodeCallback(ResetPasswordActivity.this));
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(2131558756);
        phoneEdit = (EditText) findViewById(2131558758);
        codeEdit = (EditText) findViewById(2131558761);
        newPasswordEdit = (EditText) findViewById(2131558767);
        accountEdit = (EditText) findViewById(2131558764);
        confirmEdit = (EditText) findViewById(2131558771);
        sendCodeButton = (TextView) findViewById(2131558762);
        submitButton = (TextView) findViewById(2131558774);
        cancelButton = (TextView) findViewById(2131558775);
        toggleNewPasswordButton = (ImageView) findViewById(2131558769);
        toggleAccountButton = (ImageView) findViewById(2131558766);
        toggleConfirmButton = (ImageView) findViewById(2131558773);
        clearPhoneButton = (ImageView) findViewById(2131558759);
        clearNewPasswordButton = (ImageView) findViewById(2131558768);
        clearAccountButton = (ImageView) findViewById(2131558765);
        clearConfirmButton = (ImageView) findViewById(2131558772);
        phoneResetLayout = (LinearLayout)findViewById(2131558770);
        accountResetLayout = (LinearLayout)findViewById(2131558760);
        codeResetLayout = (LinearLayout)findViewById(2131558763);
        oldPasswordLayout = (LinearLayout)findViewById(2131558757);
    }

    private void setupViews() {
        titleBar.setDisplayName(getResources().getString(2131100057), TitleStyle.BACK_ONLY, this);
        resetType =getIntent().getExtras().getInt("type");
        if(resetType==1){
            titleBar.setDisplayName(getResources().getString(2131100057), TitleStyle.BACK_ONLY, this);
            codeResetLayout.setVisibility(View.GONE);
            phoneResetLayout.setVisibility(View.GONE);
        }else if (resetType==2){
            titleBar.setDisplayName(getResources().getString(2131099941), TitleStyle.BACK_ONLY, this);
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

    private void submitReset() {
        if(this.resetType==1){
            if (DataUtils.isBlank(codeEdit.getText().toString())) {
                showToast(getResources().getString(2131099977));
            } else if (codeEdit.getText().toString().length() != 4) {
                showToast(getResources().getString(2131099978));
            } else if (DataUtils.isBlank(newPasswordEdit.getText().toString())) {
                showToast(getResources().getString(2131100264));
            } else if (newPasswordEdit.getText().toString().length() < 6 || newPasswordEdit.getText().toString().length() > 20) {
                showToast(getResources().getString(2131100263));
            } else {
                // 下面是 重置密码逻辑
                resetPassword(phoneEdit.getText().toString(), codeEdit.getText().toString(),
                        newPasswordEdit.getText().toString());
                showLoadingDialog();
                progressDialog.setProgressText(getString(2131100118));
            }
        }else if (this.resetType==2){
            if (DataUtils.isBlank(accountEdit.getText().toString())) {
                showToast(getResources().getString(2131100266));
            }else if (DataUtils.isBlank(newPasswordEdit.getText().toString())) {
                showToast(getResources().getString(2131100264));
            } else if (newPasswordEdit.getText().toString().length() < 6 || newPasswordEdit.getText().toString().length() > 20) {
                showToast(getResources().getString(2131100263));
            } else if (DataUtils.isBlank(confirmEdit.getText().toString())) {
                showToast(getResources().getString(2131100261));
            } else if (!confirmEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
                showToast(getResources().getString(2131100262));
            } else {
                try {
                    verifyCode(Md5Hasher.md5(accountEdit.getText().toString()),Md5Hasher.md5(newPasswordEdit.getText().toString()));
                    showLoadingDialog();
                    progressDialog.setProgressText(getString(2131100118));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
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
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131558759:
                phoneEdit.setText("");
                break;
            case 2131558904:
                finish();
                break;
            case 2131558775:
                finish();
                break;
            case 2131558762:
                if (DataUtils.isBlank(phoneEdit.getText().toString())) {
                    showToast(getResources().getString(2131100277));
                } else if (!DataUtils.isValidPhone(phoneEdit.getText().toString())) {
                    showToast(getResources().getString(2131100278));
                } else {
                    sendCodeButton.setClickable(false);
                    sendCode(phoneEdit.getText().toString());
                    showLoadingDialog();
                    progressDialog.setProgressText(getString(2131100121));
                }
                break;
            case 2131558774:
                submitReset();
                break;
            case 2131558768:
                newPasswordEdit.setText("");
                break;
            case 2131558765:
                accountEdit.setText("");
                break;
            case 2131558772:
                confirmEdit.setText("");
                break;
            case 2131558769:
                if (!newPasswordVisible) {
                    toggleNewPasswordButton.setImageDrawable(getResources().getDrawable(2130837991));
                    newPasswordEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd(newPasswordEdit);
                    newPasswordVisible = true;
                } else {
                    toggleNewPasswordButton.setImageDrawable(getResources().getDrawable(2130837990));
                    newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    moveCursorToEnd(newPasswordEdit);
                    newPasswordVisible = false;
                }
                newPasswordEdit.setFocusable(true);
                newPasswordEdit.requestFocus();
                break;
            case 2131558766:
                if (!accountPasswordVisible) {
                    toggleAccountButton.setImageDrawable(getResources().getDrawable(2130837991));
                    accountEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd(accountEdit);
                    accountPasswordVisible = true;
                } else {
                    toggleAccountButton.setImageDrawable(getResources().getDrawable(2130837990));
                    accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    moveCursorToEnd(accountEdit);
                    accountPasswordVisible = false;
                }
                accountEdit.setFocusable(true);
                accountEdit.requestFocus();
                break;
            case 2131558773:
                if (!confirmPasswordVisible) {
                    toggleConfirmButton.setImageDrawable(getResources().getDrawable(2130837991));
                    confirmEdit
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd(confirmEdit);
                    confirmPasswordVisible = true;
                } else {
                    toggleConfirmButton.setImageDrawable(getResources().getDrawable(2130837990));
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
        setContentView(2130903096);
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
