package com.caltavo.student.activity.passport;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows a field's clear button while the field holds text and hides it when the field is emptied.
 */
abstract class ClearButtonTextWatcher implements TextWatcher {

    /** The clear button beside the watched field. */
    abstract View clearButton();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            clearButton().setVisibility(View.VISIBLE);
        } else {
            clearButton().setVisibility(View.INVISIBLE);
        }
    }
}
