/*
 * Accessibility delegate for TransformViewPager. It reports the pager's class name, marks the
 * pager scrollable and offers scroll actions according to the adapter's page count and the current
 * item. It carries out those actions by moving one page. Advertising and performing an action use
 * the same bounds, so an action is only offered where it can succeed.
 */
package com.rendatro.ui.component;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Used internally to provide a managed experience for accessibility events.
 */
    class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
        final TransformViewPager pager;

        PagerAccessibilityDelegate(TransformViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(host, event);
            event.setClassName(TransformViewPager.class.getName());
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(TransformViewPager.class.getName());
            // The pager is scrollable only when it has more than one page; a null adapter or a
            // count of 0 or 1 gives false.
            info.setScrollable(pager.adapter != null && pager.adapter.getCount() > 1);
            // Forward needs a next page: with 3 pages, items 0 and 1 qualify and item 2 does not.
            if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1) {
                info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
            }
            // Backward needs a previous page: with 3 pages, items 1 and 2 qualify and item 0 does
            // not.
            if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount()) {
                info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            // The base delegate gets the first chance at every action; only actions it does not
            // handle reach the pager logic below.
            if (super.performAccessibilityAction(host, action, args)) {
                return true;
            }
            switch (action) {
                // If the bounds fail, the action returns false and the current item stays
                // unchanged.
                case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                    if (pager.adapter != null && pager.currentItem >= 0 &&
                            pager.currentItem < pager.adapter.getCount() - 1) {
                        pager.setCurrentItem(pager.currentItem + 1);
                        return true;
                    }
                } return false;
                case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                    if (pager.adapter != null && pager.currentItem > 0 &&
                            pager.currentItem < pager.adapter.getCount()) {
                        pager.setCurrentItem(pager.currentItem - 1);
                        return true;
                    }
                } return false;
            }
            return false;
        }
    }
