/*
 * Dismisses the settings activity's logoutDialog on the UI thread when chat logout reports an
 * error.
 */
package com.caltavo.student.activity.student;

class SettingLogoutErrorRunnable implements Runnable {
    final SettingLogoutCallback callback;

    SettingLogoutErrorRunnable(SettingLogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.logoutDialog.dismiss();
    }
}
