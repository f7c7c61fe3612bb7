/*
 * Handler that ends both the pull-to-refresh and load-more indicators of the evaluation list when
 * it receives message 1; other message codes are ignored.
 */
package com.caltavo.student.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 停止刷新
 *
 */
class RefreshHandler extends Handler {
	
	final SchoolEvaluationFragment fragment;
	
	RefreshHandler(SchoolEvaluationFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.listView.stopRefresh();
			fragment.listView.stopLoadMore();
			break;
		}
	}
}
