package com.rendatro.ui.component;

import android.support.v4.view.ViewPager;

/**
 * Moves ImageCycleView's dot mark to the page shown.
 */
class ImageCyclePageListener implements ViewPager.OnPageChangeListener {
    final ImageCycleView view;

    ImageCyclePageListener(ImageCycleView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        view.onPageChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
