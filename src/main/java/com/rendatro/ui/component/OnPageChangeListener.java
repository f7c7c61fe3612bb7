package com.rendatro.ui.component;

/**
 * Callback interface for responding to changing state of the selected page.
 */
public interface OnPageChangeListener {
    public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Receives the index of the newly selected page.
     */
    public abstract void onPageSelected(int position);

    public abstract void onPageScrollStateChanged(int state);
}
