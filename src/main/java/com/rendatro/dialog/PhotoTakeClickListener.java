/*
 * Handles the take action on PhotoPopupDialog by calling onTake with the tapped view and then
 * dismissing the popup.
 */
package com.rendatro.dialog;

import android.view.View;

class PhotoTakeClickListener implements View.OnClickListener {

    final PhotoPopupDialog popup;

    PhotoTakeClickListener(PhotoPopupDialog popup1) {
        this.popup = popup1;
    }

    @Override
    public void onClick(View v) {
        // Needs a listener set through setListener beforehand.
        this.popup.listener.onTake(v);
        this.popup.dialog.dismiss();
    }

}
