/*
 * Handles a server reply for the appointment screen. On success it opens MainActivity with
 * isGotoTwo true and tab 1. Code -3 calls logout2 with the server message, other failures toast
 * that message, and a network failure toasts the generic warning; the loading dialog is dismissed
 * first on every path.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;

import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class AppointmentToMainCallback implements ResultCallback<NetBaseBean> {

	final AppointmentActivity activity;

	AppointmentToMainCallback(AppointmentActivity activity) {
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
			Intent intent = new Intent(activity.context, MainActivity.class);
			intent.putExtra("isGotoTwo", true);
			intent.putExtra("tab", 1);
			activity.context.startActivity(intent);
		} else if (netBean.getCode() == -3) {
            activity.logout2(netBean.getMsg());
		} else {
			activity.showToast(netBean.getMsg());
		}
	}

}
