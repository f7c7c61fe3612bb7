/*
 * Moves the pager to the tapped tab's index; when the page changes, AppointmentPageChangeListener
 * then refreshes that page.
 */
package com.caltavo.student.activity.student;

import com.rendatro.ui.component.OnSelectListener;

class AppointmentTabSelectListener implements OnSelectListener {

	final AppointmentActivity activity;

	AppointmentTabSelectListener(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int index) {
		activity.viewPager.setCurrentItem(index);
	}

}
