/*
 * On confirm, reads the coach id from the activity intent's cId extra and sends updateCourseStatus
 * with status "1" and a null second argument. It then shows a non-cancelable is_unbinding progress
 * dialog that UnbindCoachCallback later dismisses; cancelling does nothing.
 */
package com.caltavo.student.activity.student;

import com.caltavo.student.R;
import android.view.View;

import com.rendatro.dialog.ConfirmListener;
import com.caltavo.student.api.SchoolApi;

class UnbindCoachClickListener implements ConfirmListener {

	final CoachDetailsActivity activity;

	UnbindCoachClickListener(CoachDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View view) {
		String coachId = this.activity.getIntent().getExtras().getString("cId");
		SchoolApi.updateCourseStatus(coachId, null, "1", new UnbindCoachCallback(this));
		this.activity.showLoadingDialog();
		this.activity.progressDialog.setProgressText(this.activity.getString(R.string.is_unbinding));
		this.activity.progressDialog.setCancelable(false);
	}

	@Override
	public void onCancel(View view) {}
}
