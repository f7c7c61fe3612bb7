/*
 * Shows an update prompt with a version line, release notes, and cancel and confirm buttons, sized
 * relative to the stored screen metrics. Outside taps are ignored, and key events go through
 * BackKeyListener. Each button notifies the UpdateListener and then dismisses the dialog. Callers
 * set the listener before show.
 */
package com.rendatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendatro.R;
import com.rendatro.config.ScreenMetrics;

public class UpdateDialog {

    Dialog dialog;
    UpdateListener listener;

    /**
     * Created during field initialisation, which runs before the constructor body, so it already
     * exists when setOnKeyListener is called.
     */
    DialogInterface.OnKeyListener keyListener = new BackKeyListener(UpdateDialog.this);

    public UpdateDialog(Context context, String version, String content, String cancel, String sure) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = new Dialog(context, R.style.updateDialog);
        this.dialog.setContentView(R.layout.item_update);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnKeyListener(this.keyListener);

        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 76% of the screen height and 88% of the width, truncated to int. For
        // example, a 1920 by 1080 screen gives a 1459 by 950 px window.
        lp.height = (int) (ScreenMetrics.height * 0.76);
        lp.width = (int) (ScreenMetrics.width * 0.88);
        window.setAttributes(lp);

        TextView UpdateNewVersion = (TextView) this.dialog.findViewById(R.id.item_update_new_version);
        TextView UpdateContent = (TextView) this.dialog.findViewById(R.id.item_update_content);
        TextView UpdateCancel = (TextView) this.dialog.findViewById(R.id.item_update_cancel);
        TextView UpdateSure = (TextView) this.dialog.findViewById(R.id.item_update_sure);

        // The version is shown after a fixed Chinese label meaning "latest version:".
        UpdateNewVersion.setText(String.format("%s%s", "最新版本：", version));
        UpdateContent.setText(content);
        UpdateCancel.setText(cancel);
        UpdateCancel.setOnClickListener(new UpdateCancelClickListener(UpdateDialog.this));
        UpdateSure.setText(sure);
        UpdateSure.setOnClickListener(new UpdateSureClickListener(UpdateDialog.this));
    }

    public void show() {
        this.dialog.show();
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

}
