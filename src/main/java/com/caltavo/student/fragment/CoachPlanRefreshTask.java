package com.caltavo.student.fragment;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread, so it only posts message 1 to planHandler.
 */
class CoachPlanRefreshTask extends TimerTask {
    final CoachPlanFragment fragment;

    CoachPlanRefreshTask(CoachPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.planHandler.sendEmptyMessage(1);
    }
}
