package com.caltavo.student.activity.passport;

import android.view.View;

/**
 * Shows clearPhoneButton while phoneEdit holds text and hides it when the field is emptied.
 */
class RegisterPhoneTextWatcher extends ClearButtonTextWatcher {
    final RegisterActivity activity;

    RegisterPhoneTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    View clearButton() {
        return activity.clearPhoneButton;
    }
}
