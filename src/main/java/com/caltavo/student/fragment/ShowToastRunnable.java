/*
 * Runnable that closes the ChatLoginCallback's dialog, then shows the login_chat_failed text with
 * the given message appended through the callback's fragment.
 */
package com.caltavo.student.fragment;

import com.caltavo.student.R;

class ShowToastRunnable implements Runnable {
    final ChatLoginCallback callback;
    final String message;

    ShowToastRunnable(ChatLoginCallback base, String msg) {
        callback = base;
        message = msg;
    }

    @Override
    public void run() {
        callback.dialog.dismiss();
        callback.fragment.showToast(callback.fragment.getString(R.string.login_chat_failed) + message);
    }

}
