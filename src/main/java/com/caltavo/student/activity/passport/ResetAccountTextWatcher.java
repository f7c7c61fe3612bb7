package com.caltavo.student.activity.passport;

import android.view.View;

/**
 * Shows clearAccountButton while accountEdit holds text and hides it when the field is emptied.
 */
class ResetAccountTextWatcher extends ClearButtonTextWatcher {
    final ResetPasswordActivity activity;

    ResetAccountTextWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    View clearButton() {
        return activity.clearAccountButton;
    }
}
