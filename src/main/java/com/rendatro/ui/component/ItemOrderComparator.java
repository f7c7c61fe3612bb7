/*
 * Orders ItemInfo entries by ascending position, and compareByOrder gives the same result. For
 * example, positions 2 and 5 compare to -3, so 2 sorts first.
 */
package com.rendatro.ui.component;

import java.util.Comparator;

/**
 * Used internally to sort ItemInfo lists.
 */
final class ItemOrderComparator implements Comparator<ItemInfo> {
    public int compareByOrder(ItemInfo lhs, ItemInfo rhs) {
        return lhs.position - rhs.position;
    }

	@Override
	public int compare(ItemInfo lhs, ItemInfo rhs) {
		return lhs.position - rhs.position;
	}
}
