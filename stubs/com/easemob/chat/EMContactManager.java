// Stands in for the EaseMob chat SDK's contact manager, which can't be had here. No contact can be
// added or blacklisted in this stand-in, so both lists are always empty.
package com.easemob.chat;

import com.easemob.f.g;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    public List<String> getContactUserNames() throws g {
        if (!EMChat.getInstance().isLoggedIn()) {
            throw new g(EMChatManager.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        return new ArrayList<String>();
    }

    public List<String> getBlackListUsernamesFromServer() throws g {
        if (!EMChat.getInstance().isLoggedIn()) {
            throw new g(EMChatManager.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        return new ArrayList<String>();
    }
}
