/*
 * Keeps the login username field's clear button in step with focus: visible when the field gains
 * focus holding at least one character, invisible when it gains focus empty or loses focus.
 */
package com.caltavo.student.activity.passport;

import android.view.View;

class LoginUsernameFocusListener implements View.OnFocusChangeListener {
  final LoginActivity activity;

  LoginUsernameFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean focused) {
    if (focused) {
      if (this.activity.usernameEdit.getText().toString().length() > 0)
        this.activity.clearUsernameButton.setVisibility(View.VISIBLE);
      else
        this.activity.clearUsernameButton.setVisibility(View.INVISIBLE);
    }
    else {
      this.activity.clearUsernameButton.setVisibility(View.INVISIBLE);
    }
  }
}
