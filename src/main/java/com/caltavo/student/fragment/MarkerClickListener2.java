/*
 * Handles marker taps on the new home page map. When the detail panel is hidden (visibility 8 is
 * View.GONE), it opens the panel for the tapped marker. When the panel is visible, it calls
 * toggleMapDetail(null, false, false) at once, then calls it again with the marker 150 ms later
 * through MarkerDeselectTask. Returning true consumes every tap.
 */
package com.caltavo.student.fragment;

import android.os.Handler;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener2 implements BaiduMap.OnMarkerClickListener {

    final HomePageNewFragment homePageNewFragment;

    MarkerClickListener2(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (this.homePageNewFragment.mapDetailLayout.getVisibility() == 8) {
            this.homePageNewFragment.toggleMapDetail(marker, true, true);
        } else if (this.homePageNewFragment.mapDetailLayout.getVisibility() == 0) {
            this.homePageNewFragment.toggleMapDetail(null, false, false);
            Handler handler = new Handler();
            MarkerDeselectTask deselectTask = new MarkerDeselectTask(this, marker);
            handler.postDelayed(deselectTask, 150L);
        }
        return true;
    }
}
