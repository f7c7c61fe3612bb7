/*
 * Builds a two-button confirmation dialog from the item_dialog layout. Its button handlers are
 * package-private classes that read the listener and dialog fields directly. Each tap calls the
 * ConfirmListener and then dismisses the dialog. Callers construct it, call setListener, then
 * show.
 */
package com.rendatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rendatro.R;

public class ConfirmDialog {

    /**
     * Read by both button handlers, so it must be set before the user can tap either button.
     */
    ConfirmListener listener;
    Dialog dialog;

    public ConfirmDialog(Context context, String title, String content, boolean outside,
                         String cancel, String sure, boolean hasCancel) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = new Dialog(context, R.style.selectorDialog);
        this.dialog.setContentView(R.layout.item_dialog);
        // The outside flag decides whether a tap outside the window closes the dialog.
        this.dialog.setCanceledOnTouchOutside(outside);

        TextView dialogTitle = (TextView) this.dialog.findViewById(R.id.dialog_title);
        TextView dialogContent = (TextView) this.dialog.findViewById(R.id.dialog_text);
        TextView dialogCancel = (TextView) this.dialog.findViewById(R.id.dialog_cancel);
        TextView dialogSure = (TextView) this.dialog.findViewById(R.id.dialog_sure);

        // When hasCancel is false the cancel view is hidden, but it still gets its text and click
        // handler below.
        if (false == hasCancel)
            dialogCancel.setVisibility(View.GONE);

        dialogTitle.setText(title);
        dialogContent.setText(content);
        dialogCancel.setText(cancel);
        dialogCancel.setOnClickListener(new ConfirmCancelClickListener(ConfirmDialog.this));
        dialogSure.setText(sure);
        dialogSure.setOnClickListener(new ConfirmSureClickListener(ConfirmDialog.this));
    }

    public void show() {
        this.dialog.show();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public boolean isShowing() {
        return this.dialog.isShowing();
    }

}
