/*
 * Handles the cancel button on ConfirmDialog by notifying the registered listener first and then
 * dismissing the dialog.
 */
package com.rendatro.dialog;

import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener {

    final ConfirmDialog confirmDialog;

    ConfirmCancelClickListener(ConfirmDialog confirmDialog1) {
        this.confirmDialog = confirmDialog1;
    }

    @Override
    public void onClick(View v) {
        // Needs a listener set through setListener before the tap.
        this.confirmDialog.listener.onCancel(v);
        this.confirmDialog.dialog.dismiss();
    }

}
