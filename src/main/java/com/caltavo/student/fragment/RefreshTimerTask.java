/*
 * Timer task that posts message 1 to the fragment's refresh handler, so the list indicators are
 * stopped on the handler's thread and not on the timer thread.
 */
package com.caltavo.student.fragment;

import java.util.TimerTask;

/**
 * 列表刷新定时器
 *
 */
class RefreshTimerTask extends TimerTask {
	
	final SchoolEvaluationFragment fragment;
	
	RefreshTimerTask(SchoolEvaluationFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.refreshHandler.sendEmptyMessage(1);
	}
}
