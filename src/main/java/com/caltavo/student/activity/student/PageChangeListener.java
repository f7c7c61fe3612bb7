/*
 * Moves SchoolDetailsActivity's tab bar to whichever page the ViewPager selects; only
 * onPageSelected does any work.
 */
package com.caltavo.student.activity.student;

import android.support.v4.view.ViewPager;

/**
 * Keeps SchoolDetailsActivity's tab bar on the page the user swiped to.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final SchoolDetailsActivity activity;

	PageChangeListener(SchoolDetailsActivity activity) {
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
		// Runs on every page selection, whether it came from a swipe or from setCurrentItem.
		activity.tabBar.setSelected(pos, false, false);
	}

}
