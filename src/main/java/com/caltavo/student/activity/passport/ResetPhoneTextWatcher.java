package com.caltavo.student.activity.passport;

import android.view.View;

/**
 * Shows clearPhoneButton while phoneEdit holds text and hides it when the field is emptied.
 */
class ResetPhoneTextWatcher extends ClearButtonTextWatcher {
    final ResetPasswordActivity activity;

    ResetPhoneTextWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    View clearButton() {
        return activity.clearPhoneButton;
    }
}
