/*
 * Confirm-dialog listener for the my-coach screen: confirming sends a course status update with
 * status "2", then shows a non-cancelable loading dialog with a requesting message; cancelling
 * does nothing.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.dialog.ConfirmListener;
import com.caltavo.student.R;
import com.caltavo.student.api.SchoolApi;

class MyCoachBindClickListener implements ConfirmListener{

	final MyCoachActivity activity;
	
	MyCoachBindClickListener(MyCoachActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(View v) {
		// boundCoach must be set before confirm, since its cid and id are read here.
		SchoolApi.updateCourseStatus(String.valueOf(activity.boundCoach.getCid()), String.valueOf(activity.boundCoach.getId()), "2", new MyCoachBindCallback(this));
		activity.showLoadingDialog();
		activity.progressDialog.setProgressText(activity.getString(R.string.msg_requesting));
		activity.progressDialog.setCancelable(false);
	}

	@Override
	public void onCancel(View v) {
		
	}
}
