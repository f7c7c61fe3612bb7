/*
 * Background thread that reads contact usernames, stores the synced state on the shared
 * EasemobManager and its chatModel, and reports to an optional callback.
 */
package com.caltavo.student.easechat.listener;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactManager;

import java.util.List;

class ContactLoader extends Thread {
    final EasemobManager manager;
    final EMValueCallBack callback;

    ContactLoader(EasemobManager m, EMValueCallBack c) {
        manager = m;
        callback = c;
    }

    @Override
    public void run() {
        try {
            List<String> usernames = EMContactManager.getInstance().getContactUserNames();
            // Nothing is recorded or reported if the user logged out during the fetch; in that
            // case the syncing flag keeps its previous value.
            if (EMChat.getInstance().isLoggedIn()) {
                manager.chatModel.setContactsSynced(true);
                manager.contactsSynced = true;
                manager.syncingContacts = false;
                if (callback != null) {
                    callback.onSuccess(usernames);
                }
            }
        } catch (com.easemob.f.g e) {

            manager.chatModel.setContactsSynced(false);
            manager.contactsSynced = false;
            manager.syncingContacts = false;
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e.a(), e.toString());
            }
        }
    }
}
