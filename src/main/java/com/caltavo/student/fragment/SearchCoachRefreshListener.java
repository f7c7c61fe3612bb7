/*
 * On load-more, sets loadingMore before calling loadCoaches so SearchCoachRequestCallback appends
 * the next page instead of replacing the list.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnLoadMoreListener;

class SearchCoachRefreshListener implements OnLoadMoreListener {

    final SearchCoachFragment owner;

    SearchCoachRefreshListener(SearchCoachFragment base) {
        owner = base;
    }

    @Override
    public void onLoadMore() {
        owner.loadingMore = true;
        owner.loadCoaches();
    }

}
