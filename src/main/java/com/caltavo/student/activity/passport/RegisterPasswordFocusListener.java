/*
 * Shows RegisterActivity's clear-password button only while the password field has focus and holds
 * text, and hides it whenever focus is lost. The length is read only when focus changes, so typing
 * after that is not reflected here.
 */
package com.caltavo.student.activity.passport;

import android.view.View;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterPasswordFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.activity.passwordEdit.getText().toString().length() > 0) {
                this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.clearPasswordButton.setVisibility(View.INVISIBLE);
            }
        } else {
            this.activity.clearPasswordButton.setVisibility(View.INVISIBLE);
        }
    }
}
