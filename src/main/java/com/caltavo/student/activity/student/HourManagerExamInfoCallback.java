/*
 * Handles the reply that loads exam information for the hour-manager screen. On success it parses
 * the data object into the activity's examInfo and asks the activity to show it. Code -3 calls
 * logout2, other server failures show the message, and a network failure or missing data shows the
 * timeout text.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.SchoolExamInfoBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class HourManagerExamInfoCallback implements ResultCallback<NetBaseBean>{

	final HourManagerActivity activity;
	
	HourManagerExamInfoCallback(HourManagerActivity activity){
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
			try {
				// Assigned before showExamInfo so the new data is shown. A reply that does not
				// parse shows an error message instead.
				activity.examInfo = t.getObjectData(SchoolExamInfoBean.class);
				if (activity.examInfo == null) {
					activity.showToast(activity.getString(R.string.msg_request_timeout));
					return;
				}
				activity.showExamInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(t.getCode() == -3) {
			activity.logout2(t.getMsg());
		} else {
			activity.showToast(t.getMsg());
		}
	}

}
