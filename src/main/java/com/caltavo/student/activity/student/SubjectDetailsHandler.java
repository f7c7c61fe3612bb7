/*
 * On message 1, sent by SubjectDetailsRefreshTask, stops the list's refresh and load-more
 * indicators on the handler's thread; other codes are ignored.
 */
package com.caltavo.student.activity.student;

import android.os.Handler;
import android.os.Message;

class SubjectDetailsHandler extends Handler {

	final SubjectDetailsActivity activity;

	SubjectDetailsHandler(SubjectDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			break;
		default:
			break;
		}
	}

}
