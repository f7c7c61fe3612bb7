/*
 * On pull-to-refresh, calls loadOrders(true) without setting loadingMore, unlike the load-more
 * listener.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnRefreshListener;

class OrderListRefreshListener implements OnRefreshListener {

    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onRefresh() {
        fragment.loadOrders(true);
	}
}
