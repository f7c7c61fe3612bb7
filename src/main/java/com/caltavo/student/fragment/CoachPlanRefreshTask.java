package com.caltavo.student.fragment;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, so it only posts message 1 to handler9.
 */
class CoachPlanRefreshTask extends TimerTask {
    final CoachPlanFragment fragment;

    CoachPlanRefreshTask(CoachPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.handler9.sendEmptyMessage(1);
    }
}
