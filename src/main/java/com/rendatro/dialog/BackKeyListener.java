/*
 * Intercepts key events sent to the update dialog's window.
 */
package com.rendatro.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final UpdateDialog updateDialog;

    BackKeyListener(UpdateDialog updateDialog1) {
        this.updateDialog = updateDialog1;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes first-press events with key code 4, so the dialog's default
        // handling of them does not run; repeated events fall through.
        return keyCode == 4 && event.getRepeatCount() == 0;
    }

}
