/*
 * Timer task that shows the soft keyboard for the search field of SearchNewActivity, using the
 * input method service from the field's own context.
 */
package com.caltavo.student.activity.student;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SearchShowKeyboardTask extends TimerTask {
    final SearchNewActivity activity;

    SearchShowKeyboardTask(SearchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.searchEdit, 0);
    }
}
