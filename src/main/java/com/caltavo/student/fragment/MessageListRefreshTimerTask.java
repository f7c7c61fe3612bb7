/*
 * Posts message 1 to MessageListFragment's handler, so the refresh is stopped on the handler's
 * thread rather than the timer thread.
 */
package com.caltavo.student.fragment;

import java.util.TimerTask;

class MessageListRefreshTimerTask extends TimerTask {

    final MessageListFragment fragment;

    MessageListRefreshTimerTask(MessageListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
        fragment.handler.sendEmptyMessage(1);
	}
}
