/*
 * On message 1, ends both the pull-to-refresh and load-more states of the order list;
 * OrderListRefreshTimerTask sends it, and other codes are ignored.
 */
package com.caltavo.student.fragment;

import android.os.Handler;
import android.os.Message;

class OrderListHandler extends Handler {

    final OrderListFragment fragment;

    OrderListHandler(OrderListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
            fragment.listView.stopRefresh();
            fragment.listView.stopLoadMore();
			break;
		}
	}
}
