/*
 * Handles the feedback submission reply. Success shows the server message and finishes the
 * activity, while any server-reported failure first clears the activity's pushing flag, then calls
 * logout2 on code -3 or shows the message otherwise; a network failure shows the timeout text.
 */
package com.caltavo.student.activity.student;

import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class FeedBackCallback implements ResultCallback<NetBaseBean>{

	final FeedBackActivity activity;
	
	FeedBackCallback(FeedBackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure() {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.msg_request_timeout));
	}

	@Override
	public void onSuccess(NetBaseBean t) {
		activity.dismissLoadingDialog();
		if(t.isSuccess()){
			activity.showToast(t.getMsg());
			// On success the screen closes, so pushing is never reset.
			activity.finish();
		}else{
			activity.pushing = false;
			if(t.getCode() == -3) {
				activity.logout2(t.getMsg());
			} else {
				activity.showToast(t.getMsg());
			}
		}
	}
}
