/*
 * Reloads nearby data once the map stops moving to a new centre. When the centre differs from the
 * fragment's currentLatLng, every cached school and coach list is dropped and a query is issued
 * for the list chosen by listCount. An open details panel is then closed and the new centre is
 * stored. Start and in-progress changes are ignored.
 */
package com.caltavo.student.fragment;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
final HomePageFragment fragment;

MapStatusListener(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public void onMapStatusChange(MapStatus status) {
}

@Override
public void onMapStatusChangeFinish(MapStatus status) {
	LatLng target = fragment.baiduMap.getMapStatus().target;
	// Coordinates are compared exactly, so any pan counts as a move, while a change that keeps the
	// same centre triggers nothing.
	if (fragment.currentLatLng.longitude != target.longitude
			|| fragment.currentLatLng.latitude != target.latitude) {
		// Every cached list is nulled, not only the visible one, so HomePageChangeListener stops
		// pushing old results into pages until their own query returns.
		fragment.schoolList = null;
		fragment.coachesType1 = null;
		fragment.coachesType2 = null;
		fragment.coachesType3 = null;
		fragment.coachesType4 = null;
		fragment.coachesType5 = null;
		fragment.coachesType6 = null;
		// Without the menu, listCount 0 runs queryCoachesNearby and 1 queries type 1. With the
		// menu, listCount n queries type n + 1, so 3 gives type 4. Any other value queries
		// nothing.
		if (!fragment.isMenuLoaded()) {
			if (fragment.listCount == 0)
				fragment.queryCoachesNearby(target.longitude,
						target.latitude);
			else if (fragment.listCount == 1)
				fragment.queryCoachesByType(target.longitude,
						target.latitude, 1);
		} else {
			if (fragment.listCount == 0)
				fragment.queryCoachesByType(target.longitude,
						target.latitude, 1);
			else if (fragment.listCount == 1)
				fragment.queryCoachesByType(target.longitude,
						target.latitude, 2);
			else if (fragment.listCount == 2)
				fragment.queryCoachesByType(target.longitude,
						target.latitude, 3);
			else if (fragment.listCount == 3)
				fragment.queryCoachesByType(target.longitude,
						target.latitude, 4);
			else if (fragment.listCount == 4)
				fragment.queryCoachesByType(target.longitude,
						target.latitude, 5);
			else if (fragment.listCount == 5)
				fragment.queryCoachesByType(target.longitude,
						target.latitude, 6);
		}

		if (fragment.detailsPager.getVisibility() == View.VISIBLE)
			fragment.toggleDetailsPanel();

		// The centre is stored last, so the next finished change is compared against it.
		fragment.currentLatLng = target;
	}
}

@Override
public void onMapStatusChangeStart(MapStatus status) {
}

}
