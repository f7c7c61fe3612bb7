/*
 * Opens the details panel if it is hidden and marks the tapped marker. Every marker is reset to
 * the base icon for the current selectedType. The tapped marker gets selectedMarkerIcon when
 * selectedType is 0, or plainMarkerIcon otherwise, and the details pager jumps to its index.
 */
package com.caltavo.student.fragment;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
final HomePageFragment fragment;

MarkerClickListener(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public boolean onMarkerClick(Marker marker) {
	if (fragment.detailsPager.getVisibility() == View.GONE)
		fragment.toggleDetailsPanel();
	for (int i = 0; i < fragment.markers.size(); i++) {
		if (fragment.selectedType == 0)
			fragment.markers.get(i).setIcon(
					fragment.schoolMarkerIcon);
		else
			fragment.markers.get(i).setIcon(
					fragment.coachMarkerIcon);
		// Markers and detail pages share indexes, so the marker's position in the list is the page
		// to show.
		if (marker == fragment.markers.get(i)) {
			fragment.detailsPager.setCurrentItem(i);
			if (fragment.selectedType == 0)
				fragment.markers.get(i).setIcon(
						fragment.selectedMarkerIcon);
			else
				fragment.markers.get(i).setIcon(
						fragment.plainMarkerIcon);
		}
	}
	// Returning true consumes the click.
	return true;
}

}
