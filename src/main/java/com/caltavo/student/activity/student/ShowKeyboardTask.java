/*
 * Timer task that asks the input method service to show the soft keyboard for the search box;
 * being a TimerTask, it runs on the Timer's thread.
 */
package com.caltavo.student.activity.student;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final CoachSearchActivity activity;

    ShowKeyboardTask(CoachSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchEdit, 0); // 显示键盘
    }
}
