// Stands in for the EaseMob chat SDK's connection listener. The real chat service can't be had
// here; the stand-in (chat/EMChatManager) reports onConnected after each login.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
