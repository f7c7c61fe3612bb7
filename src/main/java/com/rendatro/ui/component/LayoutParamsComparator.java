/*
 * Sorts child views by their TransformViewPager layout params: non-decor views come before decor
 * views, then ascending childIndex. compare and compareLayoutParams apply the same rule, and
 * compare takes raw Objects that must be Views.
 */
package com.rendatro.ui.component;

import android.view.View;

import java.util.Comparator;

/**
 * Used internally to sort LayoutParams from the default ordering to the
 * layout logic order.
 */
class LayoutParamsComparator implements Comparator {
    public int compareLayoutParams(View lhs, View rhs) {
        TransformViewPager.LayoutParams llp = (TransformViewPager.LayoutParams) lhs.getLayoutParams();
        TransformViewPager.LayoutParams rlp = (TransformViewPager.LayoutParams) rhs.getLayoutParams();
        // A decor view ranks after a non-decor one whatever their childIndex; for example, decor
        // index 0 against page index 4 returns 1.
        if (llp.isDecor != rlp.isDecor) {
            return llp.isDecor ? 1 : -1;
        }
        return llp.childIndex - rlp.childIndex;
    }

	@Override
	public int compare(Object lhs, Object rhs) {
		TransformViewPager.LayoutParams llp = (TransformViewPager.LayoutParams) ((View) lhs).getLayoutParams();
        TransformViewPager.LayoutParams rlp = (TransformViewPager.LayoutParams) ((View) rhs).getLayoutParams();
        if (llp.isDecor != rlp.isDecor) {
            return llp.isDecor ? 1 : -1;
        }
        return llp.childIndex - rlp.childIndex;
	}

}
