/*
 * Tracks the search text of SearchNewActivity. The length is saved before each edit. After the
 * edit, the text is copied into coachHint and schoolHint, the clear button is shown or hidden, and
 * the panel slides according to emptiness and length change.
 */
package com.caltavo.student.activity.student;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchNewTextWatcher implements TextWatcher {
    int lastLength;
    final SearchNewActivity activity;

    SearchNewTextWatcher(SearchNewActivity activity) {
        this.activity = activity;
        lastLength = 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        activity.coachHint.setText(s);

        activity.schoolHint.setText(s);

        if (s.length() == 0) {
            activity.slidePanel(true);
            activity.clearButton.setVisibility(View.GONE);
        } else {
            // Same-length edits, e.g. one character replaced by another, leave the panel where it
            // is.
            if (lastLength != s.length()) {
                activity.slidePanel(false);
            }
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
