/*
 * The field named activity holds an AppointmentLoadCallback. On confirm, it reaches that
 * callback's activity to dismiss alertDialog and finish the screen.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.dialog.ConfirmListener;

class StudentCloseListener implements ConfirmListener {

	final AppointmentLoadCallback activity;

	StudentCloseListener(AppointmentLoadCallback callback) {
		activity = callback;
	}

	@Override
	public void onConfirm(View v) {
		activity.activity.alertDialog.dismiss();
		activity.activity.finish();
	}

	@Override
	public void onCancel(View v) {

	}

}
