/*
 * Sets the activity's content view to its stored content when a message with what value 1 arrives;
 * any message then passes to the base Handler.
 */
package com.caltavo.student.activity.student;

import android.os.Handler;
import android.os.Message;

class AdvertDetailsHandler extends Handler{

	final AdvertDetailsActivity activity;
	
	AdvertDetailsHandler(AdvertDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){
			activity.contentView.setText(activity.content);
		}
		super.handleMessage(msg);
	}
}
