/*
 * Checks the name typed into photoDialog before passing it to submitFullName. An empty or overlong
 * name only shows a toast, and cancel does nothing.
 */
package com.caltavo.student.activity.student;

import android.text.TextUtils;
import android.view.View;

import com.rendatro.dialog.InputDialogListener;
import com.caltavo.student.R;

class PersonalInfoNewNameClickListener implements InputDialogListener {

    final PersonalInformationNewActivity activity;

    PersonalInfoNewNameClickListener(PersonalInformationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v) {
        String fullName = activity.photoDialog.getInputText();
        if (TextUtils.isEmpty(fullName)) {
            activity.showToast(activity.getString(R.string.input_full_name));
            return;
        }
        // A length of 12 or more is refused, so 11 characters is the most accepted: "abcdefghijk"
        // passes and "abcdefghijkl" does not.
        if (fullName.length() >= 12) {
            activity.showToast(activity.getString(R.string.name_too_long));
            return;
        }
        activity.submitFullName(fullName);
    }

    @Override
    public void onCancel(View v) {

    }
}
