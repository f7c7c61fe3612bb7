/*
 * On pull-to-refresh, asks the fragment to reload with loadOrders(true). Unlike the load-more
 * listener, it leaves loadingMore as it is.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnRefreshListener;

class UnPaidOrderLoadMoreListener implements OnRefreshListener {

    final UnPaidOrderListFragment owner;

    UnPaidOrderLoadMoreListener(UnPaidOrderListFragment base) {
        owner = base;
    }

    @Override
    public void onRefresh() {
        owner.loadOrders(true);
    }

}
