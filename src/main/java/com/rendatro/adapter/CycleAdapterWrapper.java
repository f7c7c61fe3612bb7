/*
 * Presents a delegate PagerAdapter with one extra page at each end, so a pager can scroll past the
 * last page into the first and back. Every wrapper position is mapped onto a delegate position
 * before a page is instantiated or destroyed. The observer registered in the constructor refreshes
 * this wrapper whenever the delegate reports a change.
 */
package com.rendatro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装PagerAdapter，在首尾各多加一页用于循环滚动
 *
 */
class CycleAdapterWrapper extends PagerAdapter {
    private PagerAdapter delegate;
    final CycleViewPager pager;


    public CycleAdapterWrapper(CycleViewPager pager, PagerAdapter adapter) {
        this.delegate = adapter;
        this.pager = pager;
        this.delegate.registerDataSetObserver(new CycleDataSetObserver(this,
                pager));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int count = delegate.getCount();
        // With 3 real pages, wrapper positions 0, 1, 2, 3, 4 map to 2, 0, 1, 2, 0.
        int modPosition = position == 0 ? count - 1 : (position == count + 1 ? 0 : position - 1);
        delegate.destroyItem(container, modPosition, object);
    }

    @Override
    public int getCount() {
        int count = delegate.getCount();
        // An empty delegate yields no pages instead of two extra ones.
        return count == 0 ? 0 : count + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int modPosition;
        if(position == 0) {
            modPosition = delegate.getCount() - 1;
        }else if(position == delegate.getCount() + 1) {
            modPosition = 0;
        }else {
            modPosition = position -1;
        }
        return delegate.instantiateItem(container, modPosition);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }
}
