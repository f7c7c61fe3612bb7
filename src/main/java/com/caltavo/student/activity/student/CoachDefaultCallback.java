/*
 * After a successful reply, toasts the server message and finishes with result code 1. It passes
 * back the position and tabPosition extras the screen was started with. Failures toast, or call
 * logout2 for code -3.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;

import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class CoachDefaultCallback implements ResultCallback<NetBaseBean> {

	final CoachDefaultActivity activity;

	CoachDefaultCallback(CoachDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.warn_network_unuseful));
	}

	@Override
	public void onSuccess(NetBaseBean netBean) {
		activity.dismissLoadingDialog();
		if (netBean.isSuccess()) {
			activity.showToast(netBean.getMsg());
			Intent intent = new Intent();
			// Missing keys read as 0 from Bundle.getInt, so the caller then receives 0.
			int position = activity.getIntent().getExtras().getInt("position");
			int tabPosition = activity.getIntent().getExtras().getInt("tabPosition");
			intent.putExtra("position", position);
			intent.putExtra("tabPosition", tabPosition);
			// Result code 1, not RESULT_OK (-1), so the caller must check for 1.
			activity.setResult(1, intent);
			activity.finish();
		} else if (netBean.getCode() == -3) {
            activity.logout2(netBean.getMsg());
		} else {
			activity.showToast(netBean.getMsg());
		}
	}

}
