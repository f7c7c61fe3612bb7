package com.caltavo.student.fragment;

import com.caltavo.student.R;

/**
 * Reports a failed chat login from the Find tab: closes the progress dialog and shows the failure
 * toast. Runs on the main thread.
 */
class ChatLoginErrorRunnable implements Runnable {
    final ChatLoginCallback2 callback;

    ChatLoginErrorRunnable(ChatLoginCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.pd.dismiss();
        callback.fragment.showToast(callback.fragment.getString(R.string.login_chat_failed));
    }

}
