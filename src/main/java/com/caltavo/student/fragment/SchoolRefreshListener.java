/*
 * Pull-to-refresh on the school list reloads schools around defaultLatLng and closes the refresh
 * header at once, before the response arrives.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnRefreshListener;

class SchoolRefreshListener implements OnRefreshListener {

    final HomePageNewFragment homePageNewFragment;

    SchoolRefreshListener(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onRefresh() {
        this.homePageNewFragment.loadSchools(this.homePageNewFragment.defaultLatLng.longitude, this.homePageNewFragment.defaultLatLng.latitude);
        this.homePageNewFragment.schoolListView.stopRefresh();
    }
}
