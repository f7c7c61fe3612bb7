package com.caltavo.student.activity.student;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and only posts message 1 to refreshHandler.
 */
class SearchRefreshTask extends TimerTask {
    final CoachSearchActivity activity;

    SearchRefreshTask(CoachSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshHandler.sendEmptyMessage(1);
    }
}
