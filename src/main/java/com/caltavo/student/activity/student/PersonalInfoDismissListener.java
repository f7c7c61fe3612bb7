/*
 * Puts the personal information window back at full opacity, alpha 1, each time the popup it
 * listens to is dismissed.
 */
package com.caltavo.student.activity.student;

import android.widget.PopupWindow;

class PersonalInfoDismissListener implements PopupWindow.OnDismissListener {

    final PersonalInformationActivity activity;

    PersonalInfoDismissListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setBackgroundAlpha(1f);
    }
}
