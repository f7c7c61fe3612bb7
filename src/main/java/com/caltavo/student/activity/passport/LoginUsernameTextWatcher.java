package com.caltavo.student.activity.passport;

import android.view.View;

/**
 * Shows clearUsernameButton while usernameEdit holds text and hides it when the field is emptied.
 */
class LoginUsernameTextWatcher extends ClearButtonTextWatcher {
    final LoginActivity activity;

    LoginUsernameTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    View clearButton() {
        return activity.clearUsernameButton;
    }
}
