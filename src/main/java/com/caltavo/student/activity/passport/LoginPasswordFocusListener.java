/*
 * Keeps the login password field's clear button in step with focus: visible when the field gains
 * focus holding at least one character, invisible when it gains focus empty or loses focus.
 */
package com.caltavo.student.activity.passport;

import android.view.View;

class LoginPasswordFocusListener implements View.OnFocusChangeListener {
  final LoginActivity activity;

  LoginPasswordFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean focused) {
    if (focused) {
      if (this.activity.passwordEdit.getText().toString().length() > 0)
        this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
      else
        this.activity.clearPasswordButton.setVisibility(View.INVISIBLE);
    }
    else {
      this.activity.clearPasswordButton.setVisibility(View.INVISIBLE);
    }
  }
}
