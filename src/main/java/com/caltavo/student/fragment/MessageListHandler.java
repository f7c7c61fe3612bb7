/*
 * Ends the message list's pull-to-refresh state when it receives what == 1, which
 * MessageListRefreshTimerTask sends; other codes are ignored.
 */
package com.caltavo.student.fragment;

import android.os.Handler;
import android.os.Message;

class MessageListHandler extends Handler {

    final MessageListFragment fragment;

    MessageListHandler(MessageListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
            fragment.listView.stopRefresh();
			break;
		}
	}
}
