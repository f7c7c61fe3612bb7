/*
 * After each edit of the search field, empty text calls slidePanel(true) and hides the clear
 * button. Non-empty text shows the clear button and calls slidePanel(false) only when the
 * activity's ignoreTextChange flag is set.
 */
package com.caltavo.student.activity.student;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchNewActivity activity;

    SearchTextWatcher(SearchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Logs panelHidden as it was before any slide from this edit.
        Log.e("SearchActivity", "after text change " + String.valueOf(activity.panelHidden));
        if (s.length() == 0) {
            activity.slidePanel(true);
            activity.clearButton.setVisibility(View.GONE);
        } else {
            if (activity.ignoreTextChange) {
                activity.slidePanel(false);
            }
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
