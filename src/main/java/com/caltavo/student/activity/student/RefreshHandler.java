/*
 * Runs on the looper of the thread that built it. Message 1, posted by DelayedRefreshTask, stops
 * the list's refresh and load-more states; other codes are ignored.
 */
package com.caltavo.student.activity.student;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final CoachDetailsActivity activity;

	RefreshHandler(CoachDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch(message.what) {
		case 1:
			this.activity.listView.stopRefresh();
			this.activity.listView.stopLoadMore();
			break;
		default:
			return;
		}

	}
}
