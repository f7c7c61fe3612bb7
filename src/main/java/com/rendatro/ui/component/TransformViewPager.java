package com.rendatro.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;

/**
 * ViewPager that applies this package's PageTransformer to its pages as they scroll, draws the
 * pages in a chosen order, treats children marked with ViewPagerMarker as decor, and reports
 * adapter swaps to an OnAdapterChangedListener.
 */
public class TransformViewPager extends ViewPager {

    PagerAdapter adapter;
    int currentItem;

    private final AdapterDataObserver observer = new AdapterDataObserver(this);
    private final Runnable endScrollRunnable = new ScrollStateResetRunnable(this);
    /** The pages as last laid out, left to right. */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private final ArrayList<View> drawingOrderedChildren = new ArrayList<View>();
    private PageTransformer pageTransformer;
    private boolean reverseDrawingOrder;
    private OnAdapterChangedListener adapterChangedListener;
    private int scrollState = SCROLL_STATE_IDLE;

    public TransformViewPager(Context context) {
        super(context);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    public TransformViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    @Override
    public void setAdapter(PagerAdapter newAdapter) {
        PagerAdapter oldAdapter = adapter;
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(observer);
        }
        // Registered before ViewPager's own observer, so ViewPager hears a change first and this
        // pager then sees the updated pages.
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(observer);
        }
        super.setAdapter(newAdapter);
        adapter = newAdapter;
        currentItem = getCurrentItem();
        if (adapterChangedListener != null && oldAdapter != newAdapter) {
            adapterChangedListener.onAdapterChanged(oldAdapter, newAdapter);
        }
    }

    public void setOnAdapterChangedListener(OnAdapterChangedListener listener) {
        adapterChangedListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        currentItem = getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
        currentItem = getCurrentItem();
    }

    /**
     * Sets the transformer that pages get as they scroll; null removes it. With
     * reverseDrawingOrder the pages are drawn last-added first.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.pageTransformer = transformer;
        this.reverseDrawingOrder = reverseDrawingOrder;
        setChildrenDrawingOrderEnabled(transformer != null);
        populate();
    }

    /**
     * The adapter's data changed: the current item is read again and the pages are refreshed.
     */
    void dataSetChanged() {
        currentItem = getCurrentItem();
        populate();
    }

    /**
     * Records the pages as laid out, sorts the children for drawing and applies the transformer
     * at the current scroll position.
     */
    void populate() {
        items.clear();
        drawingOrderedChildren.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.childIndex = i;
            drawingOrderedChildren.add(child);
            if (!lp.isDecor && width > 0) {
                ItemInfo ii = new ItemInfo();
                ii.object = child;
                ii.offset = (float) (child.getLeft() - getPaddingLeft()) / width;
                ii.widthFactor = (float) child.getWidth() / width;
                ii.position = Math.round(ii.offset / (ii.widthFactor + (float) getPageMargin() / width));
                ii.scrolling = scrollState != SCROLL_STATE_IDLE;
                items.add(ii);
            }
        }
        Collections.sort(items, new ItemOrderComparator());
        Collections.sort(drawingOrderedChildren, new LayoutParamsComparator());
        transformPages();
    }

    /**
     * While a transformer is set, pages get hardware layers during a scroll.
     */
    void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (pageTransformer != null) {
            int layerType = newState != SCROLL_STATE_IDLE ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
            for (ItemInfo ii : items) {
                ((View) ii.object).setLayerType(layerType, null);
            }
        }
    }

    private void transformPages() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (pageTransformer == null || width <= 0) {
            return;
        }
        // A page's position is its distance from the left edge in page widths: 0 in view, -1 one
        // page to the left, 1 one page to the right.
        float scrolled = (float) getScrollX() / width;
        for (ItemInfo ii : items) {
            pageTransformer.transformPage((View) ii.object, ii.offset - scrolled);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        populate();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        currentItem = getCurrentItem();
        transformPages();
        // Resting exactly on a page ends the scroll; any other offset means a scroll is on.
        removeCallbacks(endScrollRunnable);
        if (offsetPixels == 0) {
            post(endScrollRunnable);
        } else {
            setScrollState(SCROLL_STATE_SETTLING);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(endScrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (drawingOrderedChildren.size() != childCount) {
            return i;
        }
        int index = reverseDrawingOrder ? childCount - 1 - i : i;
        return ((LayoutParams) drawingOrderedChildren.get(index).getLayoutParams()).childIndex;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        ((LayoutParams) params).isDecor |= child instanceof ViewPagerMarker;
        super.addView(child, index, params);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = currentItem;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        currentItem = ss.position;
    }

    /**
     * ViewPager's layout params plus the index used for drawing order.
     */
    public static class LayoutParams extends ViewPager.LayoutParams {
        /** The child's index in the pager, refreshed by populate. */
        int childIndex;

        public LayoutParams() {
            super();
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /**
     * ViewPager's state plus the current item, so the field is right after a restore.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the nested ViewPager state with the given loader, which BaseSavedState(Parcel)
         * would not use.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super((Parcelable) in.readParcelable(loader));
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(getSuperState(), flags);
            out.writeInt(position);
        }
    }
}
