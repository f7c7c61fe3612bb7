/*
 * Closes the registration screen when any button of the attached dialog is clicked, whatever its
 * index.
 */
package com.caltavo.student.activity.student;

import android.content.DialogInterface;

class RegistrationExitDialogListener implements DialogInterface.OnClickListener {

    final RegistrationActivity activity;

    RegistrationExitDialogListener(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
