/*
 * Handles the reply to submitting an evaluation. On success it shows the server message, returns
 * result code 1 with the position and tabPosition extras copied from the launching intent, and
 * finishes the screen; code -3 calls logout2 and other server failures show the message.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;

import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class EvaluationSubmitCallback implements ResultCallback<NetBaseBean>{

	final EvaluationActivity activity;
	
	EvaluationSubmitCallback(EvaluationActivity activity){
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
			
			Intent intent = new Intent();
			// getInt gives 0 for an extra that is absent.
			intent.putExtra("position", activity.getIntent().getExtras().getInt("position"));
			intent.putExtra("tabPosition", activity.getIntent().getExtras().getInt("tabPosition"));
			activity.setResult(1, intent);
			activity.finish();
		}else if(t.getCode() == -3){
			activity.logout2(t.getMsg());
		}else{
			activity.showToast(t.getMsg());
		}
	}
}
