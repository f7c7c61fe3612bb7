/*
 * Handles the confirm button on ConfirmDialog by calling onConfirm with the tapped view and then
 * dismissing the dialog.
 */
package com.rendatro.dialog;

import android.view.View;

class ConfirmSureClickListener implements View.OnClickListener {

    final ConfirmDialog confirmDialog;

    ConfirmSureClickListener(ConfirmDialog confirmDialog1) {
        this.confirmDialog = confirmDialog1;
    }

    @Override
    public void onClick(View v) {
        // Needs a listener set through setListener before the tap.
        this.confirmDialog.listener.onConfirm(v);
        this.confirmDialog.dialog.dismiss();
    }

}
