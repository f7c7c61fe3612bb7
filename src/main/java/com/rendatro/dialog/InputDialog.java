/*
 * Shows a text-entry dialog with a title, a hinted edit field, and cancel and confirm buttons, and
 * raises the soft keyboard 300 ms after construction. Cancel calls the listener and dismisses the
 * dialog. Confirm only calls the listener, so the caller reads getInputText and closes the dialog
 * with dismiss. setTextSize2, setMaxLength and getInputText look up the edit field by id on each
 * call instead of keeping a reference.
 */
package com.rendatro.dialog;

import com.rendatro.helper.CommonUtils;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.rendatro.R;

import java.util.Timer;

public class InputDialog {

    Dialog dialog;
    /**
     * Read by the button handlers, so it must be set before the user can tap either button.
     */
    InputDialogListener listener;

    public InputDialog(Context context, String title, String hint) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = new Dialog(context, R.style.selectorDialog);
        this.dialog.setContentView(R.layout.item_input_dialog);
        // Tapping outside the window does not close the dialog.
        this.dialog.setCanceledOnTouchOutside(false);

        TextView dialogTitle = (TextView) this.dialog.findViewById(R.id.dialog_input_title);
        EditText dialogContent = (EditText) this.dialog.findViewById(R.id.dialog_input_edit);
        TextView dialogCancel = (TextView) this.dialog.findViewById(R.id.dialog_input_cancel);
        TextView dialogSure = (TextView) this.dialog.findViewById(R.id.dialog_input_sure);

        dialogTitle.setText(title);
        dialogContent.setHint(hint);
        // Focus and the keyboard request are set up during construction, before show is called.
        this.requestInputFocus(dialogContent);

        dialogCancel.setOnClickListener(new InputDialogCancelListener(InputDialog.this));
        dialogSure.setOnClickListener(new InputDialogSureListener(InputDialog.this));
    }

    private void requestInputFocus(EditText editText) {
        // Making the field focusable in touch mode lets requestFocus succeed while the device is
        // in touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // 延时调起输入框
        // The task runs once on the Timer's own thread, 300 ms after this call; the Timer then ends.
        CommonUtils.scheduleOnce(new ShowKeyboardTask(InputDialog.this, editText), 300);
    }

    public void show() {
        this.dialog.show();
    }

    public void setTextSize2(float size) {
        EditText dialogContent = (EditText)this.dialog.findViewById(R.id.dialog_input_edit);
        dialogContent.setTextSize(size);
    }

    public void setMaxLength(int length) {
        EditText dialogContent = (EditText)this.dialog.findViewById(R.id.dialog_input_edit);
        // Replaces all existing input filters with a single length limit. For example,
        // setMaxLength(10) stops typing or pasting beyond 10 characters.
        dialogContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public String getInputText() {
        EditText dialogContent = (EditText)this.dialog.findViewById(R.id.dialog_input_edit);
        // Returns the text currently in the field, as a String copy taken at call time.
        return dialogContent.getText().toString();
    }

}
