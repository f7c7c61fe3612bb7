/*
 * Handles the cancel button on InputDialog by calling onCancel with the tapped view and then
 * dismissing the dialog.
 */
package com.rendatro.dialog;

import android.view.View;

class InputDialogCancelListener implements View.OnClickListener {

    final InputDialog inputDialog;

    InputDialogCancelListener(InputDialog inputDialog1) {
        this.inputDialog = inputDialog1;
    }

    @Override
    public void onClick(View v) {
        // Needs a listener set through setListener before the tap.
        this.inputDialog.listener.onCancel(v);
        this.inputDialog.dialog.dismiss();
    }

}
