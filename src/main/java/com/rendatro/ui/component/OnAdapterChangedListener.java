/*
 * Callback receiving the pager's previous and new adapters when the adapter changes.
 */
package com.rendatro.ui.component;

import android.support.v4.view.PagerAdapter;

/**
 * State interface
 */
interface OnAdapterChangedListener {
    public void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter);
}
