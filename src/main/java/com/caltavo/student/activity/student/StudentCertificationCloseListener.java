/*
 * Finishes the certification screen when the close dialog is confirmed; cancel leaves it open and
 * does nothing.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.dialog.ConfirmListener;

class StudentCertificationCloseListener implements ConfirmListener {

	final StudentCertificationActivity activity;

	StudentCertificationCloseListener(StudentCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View v) {
		activity.finish();
	}

	@Override
	public void onCancel(View v) {

	}

}
