/*
 * Drives the clear button of the reset screen's accountEdit field, which holds the old password:
 * it is shown when the field gains focus with text and hidden when the field is empty or focus
 * moves away.
 */
package com.caltavo.student.activity.passport;

import android.view.View;

class PasswordFieldFocusListener implements View.OnFocusChangeListener {
  final ResetPasswordActivity activity;

  PasswordFieldFocusListener(ResetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean focused) {
    if (focused) {
      if (this.activity.accountEdit.getText().toString().length() > 0)
        this.activity.clearAccountButton.setVisibility(View.VISIBLE);
      else
        this.activity.clearAccountButton.setVisibility(View.INVISIBLE);
    }
    else {
      this.activity.clearAccountButton.setVisibility(View.INVISIBLE);
    }
  }
}
