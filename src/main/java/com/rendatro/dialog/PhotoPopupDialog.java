/*
 * Shows a sheet-style dialog offering take, pick and cancel actions. It is stretched to the stored
 * screen width, anchored to the bottom of the screen, and uses a custom window animation. Take and
 * pick forward to the PhotoPopupListener and then dismiss; cancel only dismisses. Callers set the
 * listener before show.
 */
package com.rendatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendatro.R;
import com.rendatro.config.ScreenMetrics;

public class PhotoPopupDialog {

    Dialog dialog;
    PhotoPopupListener listener;

    public PhotoPopupDialog(Context context) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = new Dialog(context, R.style.updateDialog);
        this.dialog.setContentView(R.layout.item_photo_popup);
        // Tapping outside the sheet dismisses it without calling any listener.
        this.dialog.setCanceledOnTouchOutside(true);

        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // ScreenMetrics.width is read once here, so the window uses whatever value that static
        // held at construction. For example, 1080 px gives a window 1080 px wide.
        params.width = ScreenMetrics.width;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        // The enter and exit animations come from the commentpopwindow_anim_style resource.
        window.setWindowAnimations(R.style.commentpopwindow_anim_style);

        TextView PhotoTake = (TextView) this.dialog.findViewById(R.id.photo_take);
        TextView PhotoPick = (TextView) this.dialog.findViewById(R.id.photo_pick);
        TextView PhotoCancel = (TextView) this.dialog.findViewById(R.id.photo_cancel);

        PhotoTake.setOnClickListener(new PhotoTakeClickListener(PhotoPopupDialog.this));
        PhotoPick.setOnClickListener(new PhotoPickClickListener(PhotoPopupDialog.this));
        PhotoCancel.setOnClickListener(new PhotoCancelClickListener(PhotoPopupDialog.this));
    }

    public void show() {
        this.dialog.show();
    }

    public void setListener(PhotoPopupListener listener) {
        this.listener = listener;
    }

}
