/*
 * Pager adapter serving the guide activity's prebuilt page views: each position maps to the view
 * at that index in activity.pages, which is added to the pager when instantiated and removed when
 * destroyed.
 */
package com.caltavo.student.activity.student;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;
	
	GuidePagerAdapter(GuideActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pages.get(position));
	}

	@Override
	public int getCount() {
		// A null pages list counts as zero pages.
		return activity.pages != null ? activity.pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pages.get(position), 0);
		return activity.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object is the view itself, so identity comparison matches them.
		return arg0 == arg1;
	}
}
