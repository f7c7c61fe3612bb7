/*
 * Runs showRefreshable on the handler's thread when message 1 arrives; other message codes are
 * ignored.
 */
package com.caltavo.student.activity.student;

import android.os.Handler;
import android.os.Message;

class ScanCodeHandler extends Handler {

    final ScanCodeActivity activity;

    ScanCodeHandler(ScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showRefreshable();
                break;
        }
    }
}
