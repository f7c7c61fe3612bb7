/*
 * Passes every page callback to an optional delegate, which may be null, and remembers the last
 * selected position. When scrolling comes to rest on one of the wrapper's two extra end pages, it
 * jumps without animation to the real page that shows the same content, so the scroll looks
 * endless.
 */
package com.rendatro.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 滚动监听类，滚动停止在首尾附加页时跳回对应的真实页面
 *
 */
class CycleOnPageChangeListener implements OnPageChangeListener {
	final CycleViewPager pager;
	private OnPageChangeListener delegate;
	private int currentPosition;

	public CycleOnPageChangeListener(CycleViewPager pager,
	                                 OnPageChangeListener delegate) {
		this.pager = pager;
		this.delegate = delegate;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (delegate != null) {
			delegate.onPageScrollStateChanged(state);
		}
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE: {
			// 滚动到位了，处理该逻辑
			// idle的有可能是第一张 则设置为第N张,如果是第N+2张，则设置为第2张。
			if (currentPosition == pager.wrapperAdapter.getCount() - 1) {
				// With 3 real pages the wrapper has 5: resting on 4 jumps to 1, and resting on 0
				// jumps to 3.
				pager.setCurrentItem(1, false);
			} else if (currentPosition == 0) {
				pager.setCurrentItem(pager.wrapperAdapter.getCount() - 2, false);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
	                           int positionOffsetPixels) {
		if (delegate != null) {
			delegate.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		this.currentPosition = position;
		if (delegate != null) {
			// The delegate receives wrapper positions, so its first real page is reported as 1,
			// not 0.
			delegate.onPageSelected(position);
		}
	}
}
