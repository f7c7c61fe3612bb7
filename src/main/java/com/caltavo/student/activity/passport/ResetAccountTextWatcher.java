package com.caltavo.student.activity.passport;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows clearAccountButton while accountEdit holds text and hides it when the field is emptied.
 */
class ResetAccountTextWatcher implements TextWatcher {
    final ResetPasswordActivity activity;

    ResetAccountTextWatcher(ResetPasswordActivity activity) {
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
            this.activity.clearAccountButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearAccountButton.setVisibility(View.INVISIBLE);
        }
    }
}
