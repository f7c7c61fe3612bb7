/*
 * Pull-to-refresh on the coach list reloads coaches around defaultLatLng and closes the refresh
 * header.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnRefreshListener;

class CoachRefreshListener implements OnRefreshListener {

    final HomePageNewFragment homePageNewFragment;

    CoachRefreshListener(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onRefresh() {
        this.homePageNewFragment.loadCoachesNear(this.homePageNewFragment.defaultLatLng.longitude, this.homePageNewFragment.defaultLatLng.latitude);
        // stopRefresh runs right after the request is started, not when the response arrives.
        this.homePageNewFragment.coachListView.stopRefresh();
    }
}
