// Stands in for the EaseMob chat SDK's callback of an operation with no result (login, logout).
// The real chat service can't be had here; see chat/EMChatManager.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
