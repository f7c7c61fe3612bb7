package com.caltavo.student.activity.student;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts message 1 to refreshHandler.
 */
class DelayedRefreshTask extends TimerTask {

	final CoachDetailsActivity activity;

	DelayedRefreshTask(CoachDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.refreshHandler.sendEmptyMessage(1);
	}
}
