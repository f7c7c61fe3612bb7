/*
 * Completes a chat login started by FindFragment. On success it stores the sid as both username
 * and password, loads groups and conversations, sets the nickname from MyApplication.userId,
 * dismisses the progress dialog and opens EaseMainActivity. On error it posts
 * ChatLoginErrorRunnable to the UI thread. Both paths act only while the fragment's loggingIn2
 * flag is still true, so a result that arrives after the login was abandoned is dropped.
 */
package com.caltavo.student.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.caltavo.student.MyApplication;
import com.caltavo.student.easechat.chatuidemo.activity.EaseMainActivity;

class ChatLoginCallback2 implements EMCallBack {
    final FindFragment fragment;
    final ProgressDialog pd;
    final String sid;

    ChatLoginCallback2(FindFragment fragment, String str, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.sid = str;
        this.pd = progressDialog;
    }

    @Override
    public void onSuccess() {
        if (this.fragment.loggingIn2) {
            Intent intent;
            MyApplication.getInstance().setUsername(this.sid);
            MyApplication.getInstance().setPassword(this.sid);
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            // A failed nickname update is only logged; the login still goes on to the chat screen.
            if (!EMChatManager.getInstance().updateCurrentUserNick(MyApplication.userId.trim())) {
                Log.e("LoginActivity", "update current user nick fail");
            }
            if (this.pd.isShowing()) {
                this.pd.dismiss();
            }
            intent = new Intent(this.fragment.getActivity(), EaseMainActivity.class);
            this.fragment.startActivity(intent);
        }
    }

    @Override
    public void onError(int arg0, String arg1) {
        if (this.fragment.loggingIn2) {
            // runOnUiThread makes the error handling run on the main thread, whatever thread
            // delivers this callback.
            this.fragment.getActivity().runOnUiThread(new ChatLoginErrorRunnable(this));
        }
    }

    @Override
    public void onProgress(int arg0, String arg1) {
    }
}
