package com.caltavo.student.activity.passport;

import android.view.View;

/**
 * Shows clearPasswordButton while passwordEdit holds text and hides it when the field is emptied.
 */
class LoginPasswordTextWatcher extends ClearButtonTextWatcher {
    final LoginActivity activity;

    LoginPasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    View clearButton() {
        return activity.clearPasswordButton;
    }
}
