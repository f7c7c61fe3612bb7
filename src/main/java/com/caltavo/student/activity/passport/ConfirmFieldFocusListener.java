/*
 * Shows the confirm field's clear button on focus only when the field already holds text, and
 * hides it whenever focus leaves; INVISIBLE keeps the button's layout space, so the row does not
 * shift.
 */
package com.caltavo.student.activity.passport;

import android.view.View;

class ConfirmFieldFocusListener implements View.OnFocusChangeListener {
  final ResetPasswordActivity activity;

  ConfirmFieldFocusListener(ResetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View view, boolean focused) {
    if (focused) {
      if (this.activity.confirmEdit.getText().toString().length() > 0)
        this.activity.clearConfirmButton.setVisibility(View.VISIBLE);
      else
        this.activity.clearConfirmButton.setVisibility(View.INVISIBLE);
    }
    else {
      this.activity.clearConfirmButton.setVisibility(View.INVISIBLE);
    }
  }
}
