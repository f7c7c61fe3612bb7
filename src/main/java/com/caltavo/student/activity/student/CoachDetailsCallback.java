/*
 * Parses the coach details reply into activity.coachDetails. When it is present, the bind button
 * is shown, the coach info is filled and evaluations start loading; otherwise a data-null toast
 * appears. The loading dialog is dismissed on every branch except the one that calls
 * loadEvaluations, so it is still showing when that load starts.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.bean.CoachDetailsBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class CoachDetailsCallback implements ResultCallback<NetBaseBean> {

	final CoachDetailsActivity activity;

	CoachDetailsCallback(CoachDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		activity.showToast(activity.getString(R.string.warn_network_unuseful));
		activity.dismissLoadingDialog();
	}

	@Override
	public void onSuccess(NetBaseBean netBean) {
		if (netBean.isSuccess()) {
			// A null response and a null parsed bean both lead to the same data-null toast.
			if (netBean.getResponse() != null) {
				try {
					activity.coachDetails = netBean.getObjectData(CoachDetailsBean.class);
					if (activity.coachDetails != null) {
                        activity.bindButton.setVisibility(View.VISIBLE);
                        activity.fillCoachInfo();
                        activity.loadEvaluations();
					} else {
						activity.dismissLoadingDialog();
						activity.showToast(activity.getString(R.string.student_data_null));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				activity.dismissLoadingDialog();
				activity.showToast(activity.getString(R.string.student_data_null));
			}
		} else if (netBean.getCode() == -3) {
			activity.dismissLoadingDialog();
            activity.logout2(netBean.getMsg());
		} else {
			activity.dismissLoadingDialog();
			activity.showToast(netBean.getMsg());
		}
	}

}
