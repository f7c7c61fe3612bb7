/*
 * Responds to the confirm button of the registration pay result dialog by closing the screen for
 * status 9000 or 8000.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.dialog.ConfirmListener;

class RegistrationPayResultClickListener implements ConfirmListener {

    final RegistrationActivity activity;

    final String resultStatus;

    RegistrationPayResultClickListener(RegistrationActivity activity, String resultStatus) {
        this.activity = activity;
        this.resultStatus = resultStatus;
    }

    @Override
    public void onConfirm(View v) {
        // Any other status keeps the screen open; cancel does nothing at all.
        if (resultStatus.equals("9000")) {
            activity.finish();
        } else if (resultStatus.equals("8000")) {
            activity.finish();
        }
    }

    @Override
    public void onCancel(View v) {

    }
}
