/*
 * On load-more, sets loadingMore and calls loadOrders(false), so UnPaidOrderRequestCallback
 * appends the page and then resets the flag.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnLoadMoreListener;

class UnPaidOrderRefreshListener implements OnLoadMoreListener {

    final UnPaidOrderListFragment owner;

    UnPaidOrderRefreshListener(UnPaidOrderListFragment base) {
        owner = base;
    }

    @Override
    public void onLoadMore() {
        owner.loadingMore = true;
        owner.loadOrders(false);
    }

}
