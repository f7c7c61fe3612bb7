/*
 * Receives the outcome of a chat-server login started from a fragment, and acts only while that
 * fragment's loggingIn flag is still set. On success it stores the chat id as the app's username
 * and password, loads groups and conversations, and sets the current user's nick from the session
 * id. It then closes the progress dialog and opens ChatActivity with the userId, headerUrl and
 * userName given to the constructor. A load failure posts LogoutTask to the UI thread instead, and
 * a login error posts a toast carrying the SDK's message.
 */
package com.caltavo.student.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.rendatro.BootApp;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.caltavo.student.MyApplication;
import com.caltavo.student.easechat.chatuidemo.activity.ChatActivity;

class ChatLoginCallback implements EMCallBack {

    final BaseFragment fragment;
    final String chatId;
    final ProgressDialog dialog;
    final String userId;
    final String headerUrl;
    final String userName;

    ChatLoginCallback(BaseFragment fragment, String chatId, ProgressDialog dialog, String userId, String headerUrl, String userName) {
        this.fragment = fragment;
        this.chatId = chatId;
        this.dialog = dialog;
        this.userId = userId;
        this.headerUrl = headerUrl;
        this.userName = userName;
    }

    @Override
    public void onSuccess() {
        // A result that arrives after loggingIn has been cleared is ignored.
        if (this.fragment.loggingIn) {
            MyApplication.getInstance().setUsername(this.chatId);
            MyApplication.getInstance().setPassword(this.chatId);
            this.fragment.dismissLoadingDialog();
            try {
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                this.fragment.dismissLoadingDialog();
            } catch (Exception e) {
                e.printStackTrace();
                this.fragment.getActivity().runOnUiThread(new LogoutTask(this));
                // Returning here skips the nick update, leaves the progress dialog open and never
                // opens the chat screen.
                return;
            }
            if (!EMChatManager.getInstance().updateCurrentUserNick(BootApp.sessionId.trim()))
                Log.e("LoginActivity", "update current user nick fail");
            if (this.dialog.isShowing())
                this.dialog.dismiss();
            Intent intent = new Intent(this.fragment.getActivity(), ChatActivity.class);
            intent.putExtra("userId", this.userId);
            intent.putExtra("headerUrl", this.headerUrl);
            intent.putExtra("userName", this.userName);
            this.fragment.startActivity(intent);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
        if (this.fragment.loggingIn)
            this.fragment.getActivity().runOnUiThread(new ShowToastRunnable(this, message));
    }
}
