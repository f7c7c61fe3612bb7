/*
 * Mirrors pager swipes onto the appointment tab bar and refreshes the fragment at the selected
 * position; scroll events are ignored.
 */
package com.caltavo.student.activity.student;

import android.support.v4.view.ViewPager;

class AppointmentPageChangeListener implements ViewPager.OnPageChangeListener {

	final AppointmentActivity activity;

	AppointmentPageChangeListener(AppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int pos) {
		// Pairs with AppointmentTabSelectListener, which moves the pager when a tab is tapped.
		activity.tabBar.setSelected(pos, false);
		activity.refreshFragment(pos);
	}

}
