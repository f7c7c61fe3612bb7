/*
 * Slides the search panel on focus changes of the search field. Gaining focus with text present
 * calls slidePanel(false), losing focus always calls slidePanel(true), and each change is logged.
 */
package com.caltavo.student.activity.student;

import android.util.Log;
import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchNewActivity activity;

    SearchFocusChangeListener(SearchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Log.e("SearchActivity", String.valueOf(hasFocus));
        if (hasFocus) {
            if (activity.searchEdit.getText().toString().length() > 0)
                activity.slidePanel(false);
        } else {
            Log.e("dd", String.valueOf(activity.panelHidden));
            activity.slidePanel(true);
        }
    }
}
