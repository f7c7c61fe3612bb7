/*
 * Forwards chat connection events to EasemobManager, splitting disconnects by code into account
 * removal, conflict and other errors.
 */
package com.caltavo.student.easechat.listener;

import com.easemob.EMConnectionListener;

class ConnectionStateListener implements EMConnectionListener {
    final EasemobManager manager;

    ConnectionStateListener(EasemobManager m) {
        manager = m;
    }

    @Override
    public void onConnected() {
        manager.onConnectionConnected();
    }

    @Override
    public void onDisconnected(final int error) {
        // -1023: account removed, -1014: logged in elsewhere
        if (error == -1023) {
            manager.onCurrentAccountRemoved();
        } else if (error == -1014) {
            manager.onConnectionConflict();
        } else {
            // Any other code is passed through with its value unchanged.
            manager.onConnectionDisconnected(error);
        }
    }
}
