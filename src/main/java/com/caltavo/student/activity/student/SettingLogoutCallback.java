/*
 * Receives the chat logout result and, for both success and error, posts a runnable to the UI
 * thread so logoutDialog is dismissed there. Progress reports are ignored.
 */
package com.caltavo.student.activity.student;

import com.easemob.EMCallBack;

class SettingLogoutCallback implements EMCallBack {
    final SettingActivity activity;

    SettingLogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new SettingLogoutSuccessRunnable(this));
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new SettingLogoutErrorRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
