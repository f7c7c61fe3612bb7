/*
 * When the certification popup closes, restores full window opacity by setting the alpha back to
 * 1f.
 */
package com.caltavo.student.activity.student;

import android.widget.PopupWindow;

class CertificationPopupDismissListener implements PopupWindow.OnDismissListener {

	final StudentCertificationActivity activity;

	CertificationPopupDismissListener(StudentCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1f);
	}

}
