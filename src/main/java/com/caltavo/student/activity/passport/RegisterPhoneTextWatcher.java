package com.caltavo.student.activity.passport;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows clearPhoneButton while phoneEdit holds text and hides it when the field is emptied.
 */
class RegisterPhoneTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPhoneTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            this.activity.clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearPhoneButton.setVisibility(View.INVISIBLE);
        }
    }
}
