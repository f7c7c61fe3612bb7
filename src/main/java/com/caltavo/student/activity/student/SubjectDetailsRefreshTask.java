package com.caltavo.student.activity.student;

import java.util.TimerTask;

/**
 * Runs on the timer thread and only posts message 1 to refreshHandler. The list is touched on the
 * handler's thread.
 */
class SubjectDetailsRefreshTask extends TimerTask {

	final SubjectDetailsActivity activity;

	SubjectDetailsRefreshTask(SubjectDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshHandler.sendEmptyMessage(1);
	}

}
