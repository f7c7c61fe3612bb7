/*
 * Load-more listener: marks loading so SearchCallback appends the page, then requests it with both
 * flags false.
 */
package com.caltavo.student.activity.student;

import com.rendatro.xlistview.OnLoadMoreListener;

class SearchLoadMoreListener implements OnLoadMoreListener {
    final CoachSearchActivity activity;

    SearchLoadMoreListener(CoachSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loading = true;
        activity.loadCoaches(false, false);
    }
}
