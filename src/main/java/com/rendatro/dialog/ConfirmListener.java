/*
 * Callbacks for ConfirmDialog's two buttons, each given the view that was tapped.
 */
package com.rendatro.dialog;

import android.view.View;

public interface ConfirmListener {

    void onConfirm(View v);

    void onCancel(View v);

}
