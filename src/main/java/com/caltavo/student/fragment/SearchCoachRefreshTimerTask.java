/*
 * Timer task that posts message 1 to the fragment's refreshHandler, where SearchCoachHandler stops
 * the list's refresh and load-more indicators.
 */
package com.caltavo.student.fragment;

import java.util.TimerTask;

class SearchCoachRefreshTimerTask extends TimerTask {

    final SearchCoachFragment owner;

    SearchCoachRefreshTimerTask(SearchCoachFragment base) {
        owner = base;
    }

    @Override
    public void run() {
        owner.refreshHandler.sendEmptyMessage(1);
    }
}
