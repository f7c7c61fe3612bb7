package com.caltavo.student.easechat.chatuidemo.db;

import android.content.Context;

import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves a contact list into the chat layer's contacts (ChatManager), by user name. The contacts
 * are kept in memory, so the context is not needed to save them.
 */
public class ContactSyncTask {

    public ContactSyncTask(Context context) {
    }

    public void saveContacts(List<User> users) {
        Map<String, User> contacts = new HashMap<String, User>();
        for (User user : users) {
            contacts.put(user.getUsername(), user);
        }
        ChatManager.getInstance().saveContacts(contacts);
    }
}
