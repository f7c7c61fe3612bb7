/*
 * Handles cancel on PhotoPopupDialog by dismissing the popup without calling the listener, so it
 * works even when no listener is set.
 */
package com.rendatro.dialog;

import android.view.View;

class PhotoCancelClickListener implements View.OnClickListener {

    final PhotoPopupDialog popup;

    PhotoCancelClickListener(PhotoPopupDialog popup1) {
        this.popup = popup1;
    }

    @Override
    public void onClick(View v) {
        this.popup.dialog.dismiss();
    }

}
