package com.caltavo.student.easechat.listener;

/**
 * The chat settings and sync state that EasemobManager keeps: whether a new message is noticed by
 * sound and by vibration, and whether groups, contacts and the blacklist have been fetched.
 */
public class ChatModel {
    private boolean soundEnabled = true;
    private boolean vibrateEnabled = true;
    private boolean groupsSynced;
    private boolean contactsSynced;
    private boolean blacklistSynced;

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    public void setVibrateEnabled(boolean vibrateEnabled) {
        this.vibrateEnabled = vibrateEnabled;
    }

    public void setGroupsSynced(boolean groupsSynced) {
        this.groupsSynced = groupsSynced;
    }

    public void setContactsSynced(boolean contactsSynced) {
        this.contactsSynced = contactsSynced;
    }

    public void setBlacklistSynced(boolean blacklistSynced) {
        this.blacklistSynced = blacklistSynced;
    }
}
