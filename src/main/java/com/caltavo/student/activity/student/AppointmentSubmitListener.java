/*
 * On confirming the booking dialog, joins the plan ids of all orders and sends them with the
 * coach's cid. It uses fetchSchedule when the school pay mode is 4 and submitSchedule otherwise.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.bean.OrderBean;
import com.rendatro.dialog.ConfirmListener;

class AppointmentSubmitListener implements ConfirmListener {

	final AppointmentActivity activity;

	AppointmentSubmitListener(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View v) {
		String planIdsText = "";
		for (int j = 0; j < activity.orders.size(); j++) {
			// Each pass appends an id and a comma, and the last pass cuts the trailing comma, so
			// ids 11 and 12 give "11,12". With no orders the text stays empty.
			planIdsText = String.format("%s%s%s", planIdsText, ((OrderBean) activity.orders.get(j)).getPlanId(), ",");
			if (j == activity.orders.size() - 1) {
				planIdsText = planIdsText.substring(0, planIdsText.length() - 1);
			}
		}

		if (activity.applyHour.getSchoolPayMode() == 4) {
			activity.fetchSchedule(String.valueOf(activity.coachBean.getCid()), planIdsText);
		} else {
			activity.submitSchedule(String.valueOf(activity.coachBean.getCid()), planIdsText);
		}
	}

	@Override
	public void onCancel(View v) {

	}

}
