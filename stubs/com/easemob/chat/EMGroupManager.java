// Stands in for the EaseMob chat SDK's group manager, which can't be had here. No group can be
// created in this stand-in, so a user's groups are always none.
package com.easemob.chat;

import com.easemob.f.g;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** Groups would be kept in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The current user's group ids. */
    public List<String> getGroupsFromServer() throws g {
        if (!EMChat.getInstance().isLoggedIn()) {
            throw new g(EMChatManager.ERROR_NOT_LOGGED_IN, "not logged in");
        }
        return new ArrayList<String>();
    }
}
