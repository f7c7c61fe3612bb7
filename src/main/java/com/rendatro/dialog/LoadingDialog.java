/*
 * Shows a modal progress dialog with a circular progress view and a caption. Construction inflates
 * the layout, attaches a logging listener to the progress view, and steps the progress from 0 up
 * to its maximum. Callers then show the dialog, update the caption with setProgressText, and
 * dismiss it.
 */
package com.rendatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.rendatro.R;
import com.rendatro.ui.component.CircularProgressView;

public class LoadingDialog {

    private Dialog dialog;
    private CircularProgressView progressView;
    private TextView progressText;

    public LoadingDialog(Context context) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = new Dialog(context, R.style.selectorDialog);
        this.dialog.setContentView(R.layout.item_request_dialog);
        // Tapping outside the window does not close the dialog. Other cancel actions are governed
        // separately through setCancelable.
        this.dialog.setCanceledOnTouchOutside(false);

        this.progressView = (CircularProgressView) this.dialog.findViewById(R.id.progress_view);
        this.progressText = (TextView) this.dialog.findViewById(R.id.progress_text);
        this.progressView.addListener(new LoadingProgressListener(LoadingDialog.this));
        this.animateProgress();
    }

    private void animateProgress() {
        // Runs synchronously on the constructing thread. It starts at 0 and adds 10 per pass, so a
        // maximum of 100 takes 10 steps. It stops early if the thread's interrupt flag is set, and
        // Thread.interrupted also clears that flag.
        this.progressView.setProgress(0);
        while (this.progressView.getProgress() < this.progressView.getMaxProgress()
                && !Thread.interrupted()) {
            this.progressView.setProgress(this.progressView.getProgress() + 10);
        }
    }

    public void show() {
        this.dialog.show();
    }

    public void setProgressText(String text) {
        this.progressText.setText(text);
    }

    public void setCancelable(boolean flag) {
        this.dialog.setCancelable(flag);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

}
