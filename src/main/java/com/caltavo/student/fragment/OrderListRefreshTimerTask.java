/*
 * Posts message 1 to OrderListFragment's uiHandler, so OrderListHandler ends the refresh and
 * load-more states on its own thread.
 */
package com.caltavo.student.fragment;

import java.util.TimerTask;

class OrderListRefreshTimerTask extends TimerTask {

    final OrderListFragment fragment;

    OrderListRefreshTimerTask(OrderListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
        fragment.uiHandler.sendEmptyMessage(1);
	}
}
