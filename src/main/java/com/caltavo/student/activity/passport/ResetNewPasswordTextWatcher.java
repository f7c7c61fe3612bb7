package com.caltavo.student.activity.passport;

import android.view.View;

/**
 * Shows clearNewPasswordButton while newPasswordEdit holds text and hides it when the field is emptied.
 */
class ResetNewPasswordTextWatcher extends ClearButtonTextWatcher {
    final ResetPasswordActivity activity;

    ResetNewPasswordTextWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    View clearButton() {
        return activity.clearNewPasswordButton;
    }
}
