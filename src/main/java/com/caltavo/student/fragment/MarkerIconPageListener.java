/*
 * Mirrors details pager swipes onto the map. When a page is selected, each marker is reset to the
 * base icon for the current selectedType. The marker at the same index gets selectedMarkerIcon
 * when selectedType is 0, or plainMarkerIcon otherwise.
 */
package com.caltavo.student.fragment;

import android.support.v4.view.ViewPager;

class MarkerIconPageListener implements ViewPager.OnPageChangeListener {
final HomePageFragment fragment;

MarkerIconPageListener(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public void onPageScrollStateChanged(int state) {
}

@Override
public void onPageScrolled(int position, float positionOffset,
		int positionOffsetPixels) {
}

@Override
public void onPageSelected(int position) {
	for (int i = 0; i < fragment.markers.size(); i++) {
		if (fragment.selectedType == 0)
			fragment.markers.get(i).setIcon(
					fragment.schoolMarkerIcon);
		else
			fragment.markers.get(i).setIcon(
					fragment.coachMarkerIcon);
		// The loop index doubles as the page position, so a position past the last marker leaves
		// every marker at the base icon.
		if (position == i)
			if (fragment.selectedType == 0)
				fragment.markers.get(i).setIcon(
						fragment.selectedMarkerIcon);
			else
				fragment.markers.get(i).setIcon(
						fragment.plainMarkerIcon);
	}
}

}
