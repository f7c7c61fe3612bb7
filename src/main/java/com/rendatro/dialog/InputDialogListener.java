/*
 * Callbacks for InputDialog's cancel and confirm buttons, each given the tapped view.
 */
package com.rendatro.dialog;

import android.view.View;

public interface InputDialogListener {

    void onConfirm(View v);

    void onCancel(View v);

}
