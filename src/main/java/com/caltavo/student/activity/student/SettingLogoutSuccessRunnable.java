/*
 * Dismisses the settings activity's logoutDialog on the UI thread after chat logout succeeds.
 */
package com.caltavo.student.activity.student;

class SettingLogoutSuccessRunnable implements Runnable {
    final SettingLogoutCallback callback;

    SettingLogoutSuccessRunnable(SettingLogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.logoutDialog.dismiss();
    }
}
