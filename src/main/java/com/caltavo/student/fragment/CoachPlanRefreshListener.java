/*
 * Calls loadPlans(true) on the fragment whenever the pull-to-refresh list scrolls its last item
 * into view.
 */
package com.caltavo.student.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CoachPlanRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final CoachPlanFragment fragment;

    CoachPlanRefreshListener(CoachPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        this.fragment.loadPlans(true);
    }
}
