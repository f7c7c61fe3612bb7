package com.caltavo.student.activity.student;

import android.support.v4.view.ViewPager;

/**
 * Keeps the dot indicator and currentPosition on the page the user swiped to.
 */
class CourseSetPageListener implements ViewPager.OnPageChangeListener {

	final CourseSetActivity activity;

	CourseSetPageListener(CourseSetActivity activity) {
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
		activity.currentPosition = pos;
		activity.pointIndicator.addPoint(activity.packageBeans.size(), pos);
	}

}
