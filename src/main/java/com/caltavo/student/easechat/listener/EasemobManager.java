package com.caltavo.student.easechat.listener;

import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.rendatro.helper.PrefsStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat SDK helper: one instance, made by the application (ChatManager). It keeps the chat
 * settings model, fetches groups, contacts and the blacklist once connected, and logs out of chat.
 */
public class EasemobManager {
    private static final String TAG = "EasemobManager";

    private static EasemobManager instance;

    ChatModel chatModel = new ChatModel();

    boolean groupsSynced;
    boolean contactsSynced;
    boolean blacklistSynced;
    boolean syncingGroups;
    boolean syncingContacts;
    boolean syncingBlacklist;

    private final List<LoginStateListener> loginStateListeners = new CopyOnWriteArrayList<LoginStateListener>();

    public EasemobManager() {
        instance = this;
    }

    public static EasemobManager getInstance() {
        return instance;
    }

    /**
     * Takes the saved sound and vibration settings into the model and the chat options, and listens
     * to the chat connection.
     */
    public void init(Context context) {
        chatModel.setSoundEnabled(PrefsStore.isVoiceEnabled(context));
        chatModel.setVibrateEnabled(PrefsStore.isVibrationEnabled(context));
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setNoticeBySound(chatModel.isSoundEnabled());
        options.setNoticedByVibrate(chatModel.isVibrateEnabled());
        EMChatManager.getInstance().setChatOptions(options);
        EMChatManager.getInstance().addConnectionListener(new ConnectionStateListener(this));
    }

    public boolean isLoggedIn() {
        return EMChat.getInstance().isLoggedIn();
    }

    public ChatModel getModel() {
        return chatModel;
    }

    public void addLoginStateListener(LoginStateListener listener) {
        loginStateListeners.add(listener);
    }

    public void removeLoginStateListener(LoginStateListener listener) {
        loginStateListeners.remove(listener);
    }

    private void notifyLoginState(boolean isLogged) {
        for (LoginStateListener listener : loginStateListeners) {
            listener.onStateChanged(isLogged);
        }
    }

    /**
     * Logs out of chat; the sync state is cleared so the next login fetches again. The callback may
     * be null.
     */
    public void logout(boolean unbind, EMCallBack callback) {
        groupsSynced = false;
        contactsSynced = false;
        blacklistSynced = false;
        syncingGroups = false;
        syncingContacts = false;
        syncingBlacklist = false;
        chatModel.setGroupsSynced(false);
        chatModel.setContactsSynced(false);
        chatModel.setBlacklistSynced(false);
        EMChatManager.getInstance().logout(unbind, new ForwardingCallBack(this, callback));
        notifyLoginState(false);
    }

    /**
     * Connected after a login: fetches whatever of groups, contacts and blacklist is neither
     * fetched nor being fetched.
     */
    public void onConnectionConnected() {
        if (!groupsSynced && !syncingGroups) {
            syncingGroups = true;
            new GroupLoader(this, null).start();
        }
        if (!contactsSynced && !syncingContacts) {
            syncingContacts = true;
            new ContactLoader(this, null).start();
        }
        if (!blacklistSynced && !syncingBlacklist) {
            syncingBlacklist = true;
            new BlacklistLoader(this, null).start();
        }
        notifyLoginState(true);
    }

    public void onConnectionDisconnected(int error) {
        Log.w(TAG, "chat connection lost, error " + error);
    }

    /** The chat account was removed on the server: this login is no longer valid. */
    public void onCurrentAccountRemoved() {
        logout(true, null);
    }

    /** The same account logged in elsewhere: this login is no longer valid. */
    public void onConnectionConflict() {
        logout(true, null);
    }
}
