/*
 * Handles the confirm button on InputDialog.
 */
package com.rendatro.dialog;

import android.view.View;

class InputDialogSureListener implements View.OnClickListener {

    final InputDialog inputDialog;

    InputDialogSureListener(InputDialog inputDialog1) {
        this.inputDialog = inputDialog1;
    }

    @Override
    public void onClick(View v) {
        // Unlike cancel, this leaves the dialog open, so the listener decides when to read the
        // input and dismiss.
        this.inputDialog.listener.onConfirm(v);
    }

}
