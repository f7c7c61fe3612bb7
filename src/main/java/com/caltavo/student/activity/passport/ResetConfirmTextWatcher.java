package com.caltavo.student.activity.passport;

import android.view.View;

/**
 * Shows clearConfirmButton while confirmEdit holds text and hides it when the field is emptied.
 */
class ResetConfirmTextWatcher extends ClearButtonTextWatcher {
    final ResetPasswordActivity activity;

    ResetConfirmTextWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    View clearButton() {
        return activity.clearConfirmButton;
    }
}
