/*
 * Keeps OrderFragment's tab bar in step with swipes of its pager. When a page is selected, it
 * marks the same tab, posts a PayEvent carrying that index on the default EventBus, and stores the
 * index in MainActivity.tabSelectCount. The scroll callbacks do nothing.
 */
package com.caltavo.student.fragment;

import de.greenrobot.event.EventBus;
import android.support.v4.view.ViewPager;

import com.rendatro.bean.PayEvent;
import com.caltavo.student.activity.student.MainActivity;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderFragment fragment;

    OrderPageChangeListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// 滑动viewpager联动tab
		fragment.tabBar.setSelected(position, false, false);
		EventBus.getDefault().post(new PayEvent(position));
        MainActivity.tabSelectCount = position;
	}
}
