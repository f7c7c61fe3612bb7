package com.caltavo.student.activity.student;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts message 1 to refreshHandler and leaves the list work to the
 * handler.
 */
class CoachListRefreshTask extends TimerTask {
    final CoachListActivity activity;

    CoachListRefreshTask(CoachListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshHandler.sendEmptyMessage(1);
    }
}
