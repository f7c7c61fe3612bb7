/*
 * Makes a ViewPager loop by wrapping any adapter in CycleAdapterWrapper and any page listener in
 * CycleOnPageChangeListener. Both constructors install the wrapping listener with no delegate, so
 * the jump back works even if no listener is ever set.
 */
package com.rendatro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;

/**
 * 自定义ViewPager 用于实现循环滚动的功能
 * 
 */
public class CycleViewPager extends ViewPager {


	CycleAdapterWrapper wrapperAdapter;
	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(null);
	}

	public CycleViewPager(Context context) {
		super(context);
		setOnPageChangeListener(null);
	}

	/**
	 * 用包装类包裹Adapter，首尾各多加一页，并定位到第一张真实页面
	 */
	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Assigned before super.setAdapter because the page listener reads wrapperAdapter, and
		// item 1 is the first real page.
		this.wrapperAdapter = new CycleAdapterWrapper(this, adapter);
		super.setAdapter(this.wrapperAdapter);
		setCurrentItem(1);
	}

	/**
	 * 包装监听器，滚动停止在首尾附加页时跳回对应的真实页面
	 *
	 * @see OnPageChangeListener
	 */
	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Each call replaces the previous listener, and passing null still installs the wrapping
		// one.
		super.setOnPageChangeListener(new CycleOnPageChangeListener(this, listener));
	}
}
