package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.ui.component.OnFocusChangedListener;

/**
 * The clear button is shown only while the search field has focus.
 */
class SearchFocusListener implements OnFocusChangedListener {
    final CoachSearchActivity activity;

    SearchFocusListener(CoachSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
