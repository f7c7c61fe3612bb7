// Stands in for the EaseMob chat SDK's entry class, which can't be had here. The login state is
// the one EMChatManager (the stand-in's chat service) keeps.
package com.easemob.chat;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().currentUser() != null;
    }
}
