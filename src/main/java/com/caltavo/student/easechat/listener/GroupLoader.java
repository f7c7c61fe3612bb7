/*
 * Background thread that pulls the user's groups from the server, records success or failure on
 * the shared EasemobManager and its chatModel, then tells an optional callback.
 */
package com.caltavo.student.easechat.listener;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMGroupManager;

class GroupLoader extends Thread {
    final EasemobManager manager;
    final EMCallBack callback;

    GroupLoader(EasemobManager m, EMCallBack c) {
        manager = m;
        callback = c;
    }

    @Override
    public void run() {
        try {
            // The fetched groups are not handed back here; success is signalled with a plain
            // onSuccess, and only while the session is still logged in.
            EMGroupManager.getInstance().getGroupsFromServer();
            if (EMChat.getInstance().isLoggedIn()) {
                manager.chatModel.setGroupsSynced(true);
                manager.groupsSynced = true;
                manager.syncingGroups = false;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        } catch (com.easemob.f.g e) {
            manager.chatModel.setGroupsSynced(false);
            manager.groupsSynced = false;
            manager.syncingGroups = false;
            if (callback != null) {
                callback.onError(e.a(), e.toString());
            }
        }
    }
}
