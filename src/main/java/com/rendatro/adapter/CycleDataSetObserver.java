/*
 * Relays both change and invalidation notices from the delegate adapter to the wrapper, so the
 * pager recounts its pages including the two extra ones.
 */
package com.rendatro.adapter;

import android.database.DataSetObserver;

/**
 * 观察者模式，监听相应的变化
 *
 */
class CycleDataSetObserver extends DataSetObserver {
	final CycleViewPager pager;
	final CycleAdapterWrapper adapter;

	CycleDataSetObserver(CycleAdapterWrapper adapter, CycleViewPager pager) {
		this.adapter = adapter;
		this.pager = pager;
	}

	@Override
	public void onChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onInvalidated() {
		adapter.notifyDataSetChanged();
	}
}
