// Stands in for the EaseMob chat SDK's chat manager. The chat service (its server and the SDK's
// local store) can't be had here. This keeps, in memory, each user's conversations by the other
// user's name. A text message sent from one user to another goes into the sender's conversation
// as sent, and into the receiver's as received and unread, so users of this process reach each
// other; nobody else is there to answer. Login takes a user name and a password, neither empty. It
// answers on a background thread, as the SDK does, and then tells the connection listeners.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.f.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    /** Error codes of this stand-in. */
    static final int ERROR_NOT_LOGGED_IN = -1;
    static final int ERROR_INVALID_USER = -2;

    private static final EMChatManager instance = new EMChatManager();

    /** Each user's conversations, by the other user's name. */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<String, Map<String, EMConversation>>();
    private final Map<String, String> nicks = new HashMap<String, String>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        new LoginThread(this, username, password, callback).start();
    }

    /** Runs on the login thread. */
    void doLogin(String username, String password, EMCallBack callback) {
        int error = 0;
        List<EMConnectionListener> listeners = null;
        synchronized (this) {
            if (username == null || username.length() == 0 || password == null || password.length() == 0) {
                error = ERROR_INVALID_USER;
            } else {
                currentUser = username;
                listeners = new ArrayList<EMConnectionListener>(connectionListeners);
            }
        }
        if (error == ERROR_INVALID_USER) {
            callback.onError(error, "user name or password is empty");
        } else {
            callback.onSuccess();
            for (EMConnectionListener listener : listeners) {
                listener.onConnected();
            }
        }
    }

    /** There is no device token for pushes here, so unbindDeviceToken changes nothing. */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        new LogoutThread(callback).start();
    }

    synchronized String currentUser() {
        return currentUser;
    }

    /** The conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        nicks.put(currentUser, nick);
        return true;
    }

    public synchronized void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    public synchronized EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** The current user's conversation with username; when nobody is logged in, an empty one kept nowhere. */
    public synchronized EMConversation getConversation(String username) {
        if (currentUser == null) {
            return new EMConversation(username);
        }
        return conversationOf(currentUser, username);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations = conversationsByUser.get(currentUser);
        if (currentUser == null || conversations == null) {
            return new HashMap<String, EMConversation>();
        }
        return new HashMap<String, EMConversation>(conversations);
    }

    /** Unread messages in all of the current user's conversations. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Stores the message in the sender's conversation and delivers it to the receiver's. */
    public synchronized void sendMessage(EMMessage message) throws g {
        if (currentUser == null) {
            throw new g(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        message.from = currentUser;
        message.msgTime = System.currentTimeMillis();
        conversationOf(currentUser, message.to).addMessage(message);
        if (!message.to.equals(currentUser)) {
            conversationOf(message.to, currentUser).addMessage(message.receivedCopy());
        }
    }

    private EMConversation conversationOf(String owner, String other) {
        Map<String, EMConversation> conversations = conversationsByUser.get(owner);
        if (conversations == null) {
            conversations = new HashMap<String, EMConversation>();
            conversationsByUser.put(owner, conversations);
        }
        EMConversation conversation = conversations.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other);
            conversations.put(other, conversation);
        }
        return conversation;
    }

    private static class LoginThread extends Thread {
        final EMChatManager manager;
        final String username;
        final String password;
        final EMCallBack callback;

        LoginThread(EMChatManager manager, String username, String password, EMCallBack callback) {
            this.manager = manager;
            this.username = username;
            this.password = password;
            this.callback = callback;
        }

        @Override
        public void run() {
            manager.doLogin(username, password, callback);
        }
    }

    private static class LogoutThread extends Thread {
        final EMCallBack callback;

        LogoutThread(EMCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onSuccess();
        }
    }
}
