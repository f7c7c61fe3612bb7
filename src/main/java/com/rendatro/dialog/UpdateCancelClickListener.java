/*
 * Handles the cancel button on UpdateDialog by calling onCancel with the tapped view and then
 * dismissing the dialog.
 */
package com.rendatro.dialog;

import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {

    final UpdateDialog updateDialog;

    UpdateCancelClickListener(UpdateDialog updateDialog1) {
        this.updateDialog = updateDialog1;
    }

    @Override
    public void onClick(View v) {
        // Needs a listener set through setListener before the tap.
        this.updateDialog.listener.onCancel(v);
        this.updateDialog.dialog.dismiss();
    }

}
