/*
 * On any touch of the search field, slides the panel with slidePanel(false) when text is present.
 * Returning false leaves the touch unconsumed, so the field still handles it as usual.
 */
package com.caltavo.student.activity.student;

import android.view.MotionEvent;
import android.view.View;

class SearchNewTouchListener implements View.OnTouchListener {
    final SearchNewActivity activity;

    SearchNewTouchListener(SearchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.searchEdit.getText().length() > 0)
            activity.slidePanel(false);
        return false;
    }
}
