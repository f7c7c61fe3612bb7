/*
 * Main-thread Handler for the search screen: message 1, posted by SearchRefreshTask, stops the
 * list's refresh and load-more indicators, and other codes are ignored.
 */
package com.caltavo.student.activity.student;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {
    final CoachSearchActivity activity;

    SearchHandler(CoachSearchActivity activity) {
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
