/*
 * On pull-to-refresh, reloads the fragment's coaches and then stops the list's refresh indicator
 * as soon as the load call returns.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnRefreshListener;

class CoachListLoadMoreListener implements OnRefreshListener {

    final CoachListItemFragment owner;

    CoachListLoadMoreListener(CoachListItemFragment base) {
        owner = base;
    }

    @Override
    public void onRefresh() {
        owner.loadCoaches();
        owner.listView.stopRefresh();
    }

}
