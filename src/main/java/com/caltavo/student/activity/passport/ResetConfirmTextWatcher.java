package com.caltavo.student.activity.passport;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows clearConfirmButton while confirmEdit holds text and hides it when the field is emptied.
 */
class ResetConfirmTextWatcher implements TextWatcher {
    final ResetPasswordActivity activity;

    ResetConfirmTextWatcher(ResetPasswordActivity activity) {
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
            this.activity.clearConfirmButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearConfirmButton.setVisibility(View.INVISIBLE);
        }
    }
}
