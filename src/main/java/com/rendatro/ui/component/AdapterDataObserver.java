/*
 * Forwards both adapter change and invalidation notifications to the pager's dataSetChanged, so
 * the pager re-syncs its pages in either case.
 */
package com.rendatro.ui.component;

import android.database.DataSetObserver;

/**
 * Used internally to monitor adapter changes and maintain valid state.
 */
    class AdapterDataObserver extends DataSetObserver {
        final TransformViewPager pager;

        AdapterDataObserver(TransformViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onChanged() {
            pager.dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            pager.dataSetChanged();
        }
    }
