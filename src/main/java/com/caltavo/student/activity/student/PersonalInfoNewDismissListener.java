/*
 * Restores the newer personal information window to full opacity, alpha 1, whenever the popup it
 * listens to is dismissed.
 */
package com.caltavo.student.activity.student;

import android.widget.PopupWindow;

class PersonalInfoNewDismissListener implements PopupWindow.OnDismissListener {

    final PersonalInformationNewActivity activity;

    PersonalInfoNewDismissListener(PersonalInformationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1f);
    }
}
