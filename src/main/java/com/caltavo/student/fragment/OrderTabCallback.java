package com.caltavo.student.fragment;

import com.rendatro.ui.component.OnIndexChangedListener;

/**
 * Moves OrderFragment's pager to the chosen tab's index; OrderPageChangeListener handles the
 * opposite direction, from pager to tab.
 */
class OrderTabCallback implements OnIndexChangedListener {
    final OrderFragment fragment;

    OrderTabCallback(OrderFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onIndexChanged(int index) {
		fragment.viewPager.setCurrentItem(index);
	}
}
