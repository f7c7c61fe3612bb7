/*
 * Shows RegisterActivity's clear-phone button only while the phone field is focused and non-empty,
 * and hides it on blur. INVISIBLE, unlike GONE, keeps the button's space in the layout, so the
 * field does not shift.
 */
package com.caltavo.student.activity.passport;

import android.view.View;

class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterPhoneFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (this.activity.phoneEdit.getText().toString().length() > 0) {
                this.activity.clearPhoneButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.clearPhoneButton.setVisibility(View.INVISIBLE);
            }
        } else {
            this.activity.clearPhoneButton.setVisibility(View.INVISIBLE);
        }
    }
}
