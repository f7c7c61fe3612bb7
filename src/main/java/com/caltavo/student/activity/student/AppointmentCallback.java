/*
 * Loads the booking-hours reply for the appointment screen into activity.applyHour and derives
 * remainingHours from it. It then updates the coupon tip, copies a nonzero stage into the saved
 * coupon and student record, and calls setupPager. A network failure or a null payload toasts the
 * network warning, code -3 calls logout2, and any other failure toasts the server message.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.bean.ApplyHourBean;
import com.rendatro.bean.ControlBean;
import com.rendatro.bean.StudentBean;
import com.rendatro.helper.DateUtils;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class AppointmentCallback implements ResultCallback<NetBaseBean> {

	final AppointmentActivity activity;

	AppointmentCallback(AppointmentActivity activity) {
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
				activity.applyHour = netBean.getObjectData(ApplyHourBean.class);
				if (activity.applyHour == null) {
					activity.showToast(activity.getString(R.string.warn_network_unuseful));
					return;
				}
				// Hours still bookable today: a day maximum of 8 with 3 already applied gives 5;
				// no clamping is applied.
				activity.remainingHours = activity.applyHour.getDayMaxHour() - activity.applyHour.getApplyHours();
				ControlBean control = activity.applyHour.getControl();
				if (control != null) {
					if (control.getBeginDate() != null) {
						activity.couponText.setText(String.format(activity.getString(R.string.appoint_coupon_tip2), control.getBeginDate()));
						// The tip is visible only when millisSince returns a negative value.
						// Otherwise, or with no begin date, it is INVISIBLE, so it still keeps its
						// layout space.
						if (DateUtils.millisSince(control.getBeginDate()) < 0) {
							activity.couponText.setVisibility(View.VISIBLE);
						} else {
							activity.couponText.setVisibility(View.INVISIBLE);
						}
					} else {
						activity.couponText.setVisibility(View.INVISIBLE);
					}
				}
				int stage = activity.applyHour.getStage();
				// A stage of 0 is skipped, so the stored coupon and student record keep their old
				// stage.
				if (stage != 0) {
					if (activity.coupon != null) {
						activity.coupon.setStage(stage);
						PrefsStore.saveCoupon(activity.context, activity.coupon);
					}
					StudentBean studentBean = PrefsStore.getStudentInfo(activity.context);
					if (studentBean != null) {
						studentBean.setStage(stage);
						PrefsStore.saveStudentInfo(activity.context, studentBean);
					}
				}
				activity.setupPager();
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
