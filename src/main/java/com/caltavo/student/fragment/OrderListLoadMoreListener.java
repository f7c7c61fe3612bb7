/*
 * Marks a load-more by setting loadingMore before calling loadOrders(false); OrderListCallback
 * reads the flag to append rather than replace, then clears it.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnLoadMoreListener;

class OrderListLoadMoreListener implements OnLoadMoreListener {

    final OrderListFragment fragment;

    OrderListLoadMoreListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onLoadMore() {
        fragment.loadingMore = true;
        fragment.loadOrders(false);
	}
}
