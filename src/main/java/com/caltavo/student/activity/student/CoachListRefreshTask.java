package com.caltavo.student.activity.student;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts message 1 to handler4 and leaves the list work to the
 * handler.
 */
class CoachListRefreshTask extends TimerTask {
    final CoachListActivity activity;

    CoachListRefreshTask(CoachListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler4.sendEmptyMessage(1);
    }
}
