/*
 * When the map is tapped while the detail panel is visible (visibility 0 is View.VISIBLE), the
 * panel is toggled closed. Taps on points of interest return false, so they are not consumed.
 */
package com.caltavo.student.fragment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener2 implements BaiduMap.OnMapClickListener {

    final HomePageNewFragment homePageNewFragment;

    MapClickListener2(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onMapClick(LatLng point) {
        if (this.homePageNewFragment.mapDetailLayout.getVisibility() == 0)
            this.homePageNewFragment.toggleMapDetail(null, true, true);
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }
}
