/*
 * Handles the show action on SignTipDialog.
 */
package com.rendatro.dialog;

import android.view.View;

class SignTipShowClickListener implements View.OnClickListener {

    final SignTipDialog signTipDialog;

    SignTipShowClickListener(SignTipDialog signTipDialog1) {
        this.signTipDialog = signTipDialog1;
    }

    @Override
    public void onClick(View v) {
        // Only notifies onShow; the dialog stays visible after this tap.
        this.signTipDialog.listener.onShow(v);
    }

}
