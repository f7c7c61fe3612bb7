/*
 * Handles the confirm button on UpdateDialog by calling onSure with the tapped view and then
 * dismissing the dialog.
 */
package com.rendatro.dialog;

import android.view.View;

class UpdateSureClickListener implements View.OnClickListener {

    final UpdateDialog updateDialog;

    UpdateSureClickListener(UpdateDialog updateDialog1) {
        this.updateDialog = updateDialog1;
    }

    @Override
    public void onClick(View v) {
        // Needs a listener set through setListener before the tap.
        this.updateDialog.listener.onSure(v);
        this.updateDialog.dialog.dismiss();
    }

}
