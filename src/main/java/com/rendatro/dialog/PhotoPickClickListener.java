/*
 * Handles the pick action on PhotoPopupDialog by calling onPick with the tapped view and then
 * dismissing the popup.
 */
package com.rendatro.dialog;

import android.view.View;

class PhotoPickClickListener implements View.OnClickListener {

    final PhotoPopupDialog popup;

    PhotoPickClickListener(PhotoPopupDialog popup1) {
        this.popup = popup1;
    }

    @Override
    public void onClick(View v) {
        // Needs a listener set through setListener beforehand.
        this.popup.listener.onPick(v);
        this.popup.dialog.dismiss();
    }

}
