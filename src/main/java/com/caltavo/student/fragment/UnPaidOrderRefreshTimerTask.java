/*
 * Timer task that posts message 1 to the fragment's refreshHandler, where UnPaidOrderHandler stops
 * the list's refresh and load-more indicators.
 */
package com.caltavo.student.fragment;

import java.util.TimerTask;

class UnPaidOrderRefreshTimerTask extends TimerTask {

    final UnPaidOrderListFragment owner;

    UnPaidOrderRefreshTimerTask(UnPaidOrderListFragment base) {
        owner = base;
    }

    @Override
    public void run() {
        owner.refreshHandler.sendEmptyMessage(1);
    }
}
