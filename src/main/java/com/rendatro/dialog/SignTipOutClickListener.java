/*
 * Handles the out action on SignTipDialog by calling onOut with the tapped view and then
 * dismissing the dialog.
 */
package com.rendatro.dialog;

import android.view.View;

class SignTipOutClickListener implements View.OnClickListener {

    final SignTipDialog signTipDialog;

    SignTipOutClickListener(SignTipDialog signTipDialog1) {
        this.signTipDialog = signTipDialog1;
    }

    @Override
    public void onClick(View v) {
        // Needs a listener set through setListener before the tap.
        this.signTipDialog.listener.onOut(v);
        this.signTipDialog.dialog.dismiss();
    }

}
