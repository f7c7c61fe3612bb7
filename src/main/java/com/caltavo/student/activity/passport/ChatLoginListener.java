/*
 * Callback for the chat-service login started by LoginActivity, holding the username used for that
 * login. On success it stores that name in MyApplication, loads all groups and conversations, then
 * asks the activity to set up contacts. If any of those steps throws, a ChatLogoutTask is posted
 * to the UI thread and the method returns. An error only posts a ChatErrorNoopTask.
 */
package com.caltavo.student.activity.passport;

import android.util.Log;

import com.rendatro.BootApp;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.caltavo.student.MyApplication;

class ChatLoginListener implements EMCallBack {
    final LoginActivity activity;
    final String username;

    ChatLoginListener(LoginActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onError(int code, String message) {
        this.activity.runOnUiThread(new ChatErrorNoopTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
        MyApplication.getInstance().setUsername(this.username);
        MyApplication.getInstance().setPassword(this.username);

        try {
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();

            this.activity.initContacts();
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.runOnUiThread(new ChatLogoutTask(this));
            return;
        }

        // 环信更新昵称
        if (!EMChatManager.getInstance().updateCurrentUserNick(BootApp.sessionId.trim())) {
            Log.e("LoginActivity", "update current user nick fail");
        }
    }
}
