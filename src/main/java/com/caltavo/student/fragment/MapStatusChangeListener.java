/*
 * Reacts when the map on the new home page stops moving. If the centre differs from defaultLatLng,
 * the lists are cleared and reloaded for the new centre, an open detail panel is closed, and the
 * centre becomes the new defaultLatLng.
 */
package com.caltavo.student.fragment;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

    final HomePageNewFragment homePageNewFragment;

    MapStatusChangeListener(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        LatLng center = this.homePageNewFragment.baiduMap.getMapStatus().target;
        if ((this.homePageNewFragment.defaultLatLng.longitude != center.longitude) || (this.homePageNewFragment.defaultLatLng.latitude != center.latitude)) {
            // A reload that is already pending, such as the one started by a location fix,
            // suppresses this one. The flag is then reset so that the next move reloads.
            if (!this.homePageNewFragment.reloadPending)
                this.homePageNewFragment.clearAndReload();
            this.homePageNewFragment.reloadPending = false;
            if (this.homePageNewFragment.mapDetailLayout.getVisibility() == View.VISIBLE)
                this.homePageNewFragment.toggleMapDetail(null, true, true);
            this.homePageNewFragment.defaultLatLng = center;
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }
}
