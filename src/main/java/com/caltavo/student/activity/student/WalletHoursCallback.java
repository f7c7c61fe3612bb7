/*
 * Parses the wallet hours reply into activity.hoursBean and calls updateHoursText. A network
 * failure or a failure code shows a toast, and code -3 calls logout2.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.StudentHoursBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class WalletHoursCallback implements ResultCallback<NetBaseBean> {

	final WalletActivity activity;

	WalletHoursCallback(WalletActivity activity) {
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
			try {
				// A null payload is stored as is and still passed to updateHoursText; a parse
				// error skips the update and leaves the old bean in place.
				activity.hoursBean = netBean.getObjectData(StudentHoursBean.class);
				activity.updateHoursText();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (netBean.getCode() == -3) {
            activity.logout2(netBean.getMsg());
		} else {
			activity.showToast(netBean.getMsg());
		}
	}

}
