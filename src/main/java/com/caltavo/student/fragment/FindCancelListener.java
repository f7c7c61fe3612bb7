/*
 * Clears loggingIn2 when the dialog it is attached to is cancelled, so ChatLoginCallback2 ignores
 * any later login result.
 */
package com.caltavo.student.fragment;

import android.content.DialogInterface;

class FindCancelListener implements DialogInterface.OnCancelListener {
    final FindFragment fragment;

    FindCancelListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        this.fragment.loggingIn2 = false;
    }
}
