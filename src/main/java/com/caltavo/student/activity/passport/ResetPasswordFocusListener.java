/*
 * Shows ResetPasswordActivity's clear button for the new-password field only while that field has
 * focus and holds text, and hides it on blur. The length is checked only at the moment focus
 * changes.
 */
package com.caltavo.student.activity.passport;

import android.view.View;

class ResetPasswordFocusListener implements View.OnFocusChangeListener {
    final ResetPasswordActivity activity;

    ResetPasswordFocusListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.activity.newPasswordEdit.getText().toString().length() > 0) {
                this.activity.clearNewPasswordButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.clearNewPasswordButton.setVisibility(View.INVISIBLE);
            }
        } else {
            this.activity.clearNewPasswordButton.setVisibility(View.INVISIBLE);
        }
    }
}
