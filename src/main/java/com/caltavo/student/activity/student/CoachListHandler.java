/*
 * Main-thread Handler for CoachListActivity: message 1 stops both the list's pull-to-refresh and
 * load-more indicators, and other codes are ignored.
 */
package com.caltavo.student.activity.student;

import android.os.Handler;
import android.os.Message;

class CoachListHandler extends Handler {
    final CoachListActivity activity;

    CoachListHandler(CoachListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                break;
            default:
                break;
        }
    }
}
