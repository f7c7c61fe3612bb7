/*
 * Load-more listener: sets loading so FindCoachCallback appends the page and steps pageNum back on
 * failure, then calls loadCoaches.
 */
package com.caltavo.student.activity.student;

import com.rendatro.xlistview.OnLoadMoreListener;

class CoachListRefreshListener implements OnLoadMoreListener {
    final CoachListActivity activity;

    CoachListRefreshListener(CoachListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loading = true;
        activity.loadCoaches();
    }
}
