/*
 * Closes the marker details panel when the user taps the map itself. POI taps return false and
 * change nothing.
 */
package com.caltavo.student.fragment;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
final HomePageFragment fragment;

MapClickListener(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public boolean onMapPoiClick(MapPoi poi) {
	return false;
}

@Override
public void onMapClick(LatLng latLng) {
	if (fragment.detailsPager.getVisibility() == View.VISIBLE)
		fragment.toggleDetailsPanel();
}

}
