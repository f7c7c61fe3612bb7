/*
 * Handles the reply to the coach course-status update started by MyCoachBindClickListener,
 * reaching the activity through that listener. On success it replaces the activity's boundCoach
 * with the parsed data and refreshes the view; any server failure, code -3 included, only shows
 * the message.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.BindCoachBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class MyCoachBindCallback implements ResultCallback<NetBaseBean>{

	final MyCoachBindClickListener listener;
	
	MyCoachBindCallback(MyCoachBindClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onFailure() {
		listener.activity.dismissLoadingDialog();
		listener.activity.showToast(listener.activity.getString(R.string.msg_request_timeout));
	}

	@Override
	public void onSuccess(NetBaseBean t) {
		listener.activity.dismissLoadingDialog();
		if(t.isSuccess()){
			try {
				listener.activity.boundCoach = t.getObjectData(BindCoachBean.class);
				listener.activity.updateView();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			listener.activity.showToast(t.getMsg());
		}
	}
}
