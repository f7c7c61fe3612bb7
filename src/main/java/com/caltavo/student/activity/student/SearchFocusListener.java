/*
 * Shows the search box's clear button only while the box has focus, and hides it with GONE, taking
 * no layout space, when focus leaves.
 */
package com.caltavo.student.activity.student;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final CoachSearchActivity activity;

    SearchFocusListener(CoachSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
