/*
 * Wraps an optional EMCallBack and relays error, progress and success calls to it unchanged, so a
 * null target turns every event into a no-op.
 */
package com.caltavo.student.easechat.listener;

import com.easemob.EMCallBack;

class ForwardingCallBack implements EMCallBack {
    final EasemobManager manager;
    final EMCallBack callback;

    ForwardingCallBack(EasemobManager m, EMCallBack c) {
        manager = m;
        callback = c;
    }

    @Override
    public void onError(int arg0, String arg1) {
        if (callback != null) {
            // The error code and message are passed on exactly as received.
            callback.onError(arg0, arg1);
        }
    }

    @Override
    public void onProgress(int arg0, String arg1) {
        if (callback != null) {
            callback.onProgress(arg0, arg1);
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
