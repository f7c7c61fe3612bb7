/*
 * Runnable posted to the UI thread when loading after chat login throws; it calls
 * ChatManager.logout with true and no callback.
 */
package com.caltavo.student.activity.passport;

import com.caltavo.student.easechat.chatuidemo.ChatManager;

class ChatLogoutTask implements Runnable {
    final ChatLoginListener owner;

    ChatLogoutTask(ChatLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChatManager.getInstance().logout(true, null);
    }
}
