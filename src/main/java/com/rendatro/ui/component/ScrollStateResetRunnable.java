/*
 * Runnable that sets the pager's scroll state to 0 and then calls populate, in that order.
 */
package com.rendatro.ui.component;

    class ScrollStateResetRunnable implements Runnable {
        final TransformViewPager pager;

        ScrollStateResetRunnable(TransformViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void run() {
            pager.setScrollState(0);
            pager.populate();
        }
    }
