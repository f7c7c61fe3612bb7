package com.caltavo.student.easechat.chatuidemo;

import com.caltavo.student.easechat.chatuidemo.domain.User;
import com.caltavo.student.easechat.listener.EasemobManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's chat helper (MyApplication makes the one instance): the chat account's user name and
 * password, and the chat contacts in memory by user name.
 */
public class ChatManager extends EasemobManager {

    private String username;
    private String password;
    private final Map<String, User> contactList = new HashMap<String, User>();

    public ChatManager() {
        super();
    }

    public static ChatManager getInstance() {
        return (ChatManager) EasemobManager.getInstance();
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Adds the given contacts, each replacing the one of the same user name. */
    public synchronized void saveContacts(Map<String, User> contacts) {
        contactList.putAll(contacts);
    }

    /** The contact of that user name, or null. */
    public synchronized User getContact(String username) {
        return contactList.get(username);
    }
}
