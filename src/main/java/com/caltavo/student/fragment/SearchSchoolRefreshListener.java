/*
 * On load-more, sets loadingMore before calling loadSchools so SearchSchoolRequestCallback appends
 * the next page instead of replacing the list.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnLoadMoreListener;

class SearchSchoolRefreshListener implements OnLoadMoreListener {

    final SearchSchoolFragment owner;

    SearchSchoolRefreshListener(SearchSchoolFragment base) {
        owner = base;
    }

    @Override
    public void onLoadMore() {
        owner.loadingMore = true;
        owner.loadSchools();
    }

}
