/*
 * Handler for UnPaidOrderListFragment. Message 1, posted by UnPaidOrderRefreshTimerTask, stops
 * both the pull-refresh and load-more indicators of the list; other messages are ignored.
 */
package com.caltavo.student.fragment;

import android.os.Handler;
import android.os.Message;

class UnPaidOrderHandler extends Handler {

    final UnPaidOrderListFragment owner;

    UnPaidOrderHandler(UnPaidOrderListFragment base) {
        owner = base;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.listView.stopRefresh();
                owner.listView.stopLoadMore();
                break;
        }
    }
}
