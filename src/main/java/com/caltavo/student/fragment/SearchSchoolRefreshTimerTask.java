/*
 * Timer task that posts message 1 to the fragment's refreshHandler, where SearchSchoolHandler
 * stops the list's refresh and load-more indicators.
 */
package com.caltavo.student.fragment;

import java.util.TimerTask;

class SearchSchoolRefreshTimerTask extends TimerTask {

    final SearchSchoolFragment owner;

    SearchSchoolRefreshTimerTask(SearchSchoolFragment base) {
        owner = base;
    }

    @Override
    public void run() {
        owner.refreshHandler.sendEmptyMessage(1);
    }
}
