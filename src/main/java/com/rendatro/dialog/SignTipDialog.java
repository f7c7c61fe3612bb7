/*
 * Shows a two-action tip dialog built from item_sign_tip_dialog that tapping outside cannot close.
 * The out action calls onOut and then dismisses the dialog. The show action calls onShow and
 * leaves the dialog open. Callers set the listener before show.
 */
package com.rendatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.rendatro.R;

public class SignTipDialog {

    Dialog dialog;
    SignTipListener listener;

    public SignTipDialog(Context context) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = new Dialog(context, R.style.updateDialog);
        this.dialog.setContentView(R.layout.item_sign_tip_dialog);
        this.dialog.setCanceledOnTouchOutside(false);

        TextView tvSignOut = (TextView) this.dialog.findViewById(R.id.sign_tip_out);
        TextView tvSignShow = (TextView) this.dialog.findViewById(R.id.sign_tip_show);

        tvSignOut.setOnClickListener(new SignTipOutClickListener(SignTipDialog.this));
        tvSignShow.setOnClickListener(new SignTipShowClickListener(SignTipDialog.this));
    }

    public void show() {
        this.dialog.show();
    }

    public void setListener(SignTipListener listener) {
        this.listener = listener;
    }

    /**
     * Boxes the dialog's showing state into a Boolean. It reads false before show and after
     * dismissal.
     */
    public Boolean isShowing() {
        return this.dialog.isShowing();
    }

}
