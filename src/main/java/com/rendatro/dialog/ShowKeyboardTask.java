/*
 * A timer task that asks the input method service to show the soft keyboard for one edit field.
 * InputDialog schedules it once, after a delay.
 */
package com.rendatro.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final InputDialog inputDialog;
    final EditText editText;

    ShowKeyboardTask(InputDialog inputDialog1, EditText editText1) {
        this.inputDialog = inputDialog1;
        this.editText = editText1;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)this.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing 0 requests the keyboard with no extra flags. This runs on the timer's thread,
        // not the UI thread.
        imm.showSoftInput(this.editText, 0);
    }

}
