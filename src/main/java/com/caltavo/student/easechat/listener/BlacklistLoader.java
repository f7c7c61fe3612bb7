/*
 * Background thread that fetches blacklisted usernames from the chat server, writes the outcome to
 * the shared EasemobManager's chatModel and flags, then reports to an optional callback.
 */
package com.caltavo.student.easechat.listener;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactManager;

import java.util.List;

class BlacklistLoader extends Thread {
    final EasemobManager manager;
    final EMValueCallBack callback;

    BlacklistLoader(EasemobManager m, EMValueCallBack c) {
        manager = m;
        callback = c;
    }


    @Override
    public void run() {
        try {
            List<String> usernames = EMContactManager.getInstance().getBlackListUsernamesFromServer();
            // The result is applied only if the session is still logged in when the fetch returns;
            // otherwise no flag changes and the callback is not called.
            if (EMChat.getInstance().isLoggedIn()) {
                manager.chatModel.setBlacklistSynced(true);
                manager.blacklistSynced = true;
                manager.syncingBlacklist = false;
                if (callback != null) {
                    callback.onSuccess(usernames);
                }
            }
        } catch (com.easemob.f.g e) {
            manager.chatModel.setBlacklistSynced(false);
            manager.blacklistSynced = false;
            manager.syncingBlacklist = false;
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e.a(), e.toString());
            }
        }
    }

}
