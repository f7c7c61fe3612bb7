/*
 * On a successful certification submit, sets submitBean's idImage to "have" and, if the reply
 * parses, copies the student's statusCd. It saves submitBean as the stored student info and
 * finishes with RESULT_OK.
 */
package com.caltavo.student.activity.student;

import android.app.Activity;

import com.rendatro.bean.StudentBean;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class StudentCertificationSubmitCallback implements ResultCallback<NetBaseBean> {

	final StudentCertificationActivity activity;

	StudentCertificationSubmitCallback(StudentCertificationActivity activity) {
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
			StudentBean student = null;
			// A parse error or null payload does not stop the flow; the save and finish still
			// happen, just without a new statusCd.
			try {
				student = netBean.getObjectData(StudentBean.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.showToast(netBean.getMsg());
			activity.submitBean.setIdImage("have");
			if (student != null) {
				activity.submitBean.setStatusCd(student.getStatusCd());
			}
			// The record saved is the locally built submitBean, not the bean parsed from the
			// reply.
			PrefsStore.saveStudentInfo(activity.context, activity.submitBean);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (netBean.getCode() == -3) {
            activity.logout2(netBean.getMsg());
		} else {
			activity.showToast(netBean.getMsg());
		}
	}

}
