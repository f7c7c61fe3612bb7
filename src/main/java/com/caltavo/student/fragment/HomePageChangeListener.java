/*
 * Keeps the home page in step when the user swipes the list pager. It maps the page position to a
 * top category, selects that category and the matching sub tab, shows the category's markers and
 * pushes any cached coach or school list into the page. Sub tabs and detail fragments are then
 * refreshed with the position, shifted by one when the menu is loaded. The details adapter is
 * notified and listCount records the raw position. Scroll callbacks are ignored.
 */
package com.caltavo.student.fragment;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
final HomePageFragment fragment;

HomePageChangeListener(HomePageFragment _fragment) {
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
	// Without the menu, only positions 0 and 1 get category and list handling: 0 shows the school
	// list and 1 shows the type 1 coaches. Other positions only refresh tabs and details.
	if (!fragment.isMenuLoaded()) {// 无菜单
		if (position == 0 || position == 1) {
			fragment.listIndex = 0;
			fragment.topTabBar.setSelected(fragment.listIndex, false,
					false);
			fragment.showMarkers(0);
			// The second page of the pair selects sub tab index 1.
			if (position == 1) {
				fragment.subTabBar.setSelected(1, false, true);
				if (fragment.coachesType1 != null)
					((CoachListItemFragment) fragment.listPagerAdapter
							.getItem(position)).setCoaches(fragment.coachesType1);
			} else {
				// Cached lists are pushed only when present; a null list, such as one cleared by
				// MapStatusListener after a map move, leaves the page as it was.
				if (fragment.schoolList != null) {
					((SchoolListItemFragment) fragment.listPagerAdapter
							.getItem(position)).showSchools(fragment.schoolList);
				}
			}
		}
		fragment.setupSubTabs(position);
		fragment.refreshDetailFragments(position);
	} else {// 有菜单，下标有偏移
		if (position == 0 || position == 1) {
			fragment.listIndex = 0;
			fragment.topTabBar.setSelected(fragment.listIndex, false,
					false);
			fragment.showMarkers(1);
			if (position == 1) {
				fragment.subTabBar.setSelected(1, false, true);
				if (fragment.coachesType2 != null)
					((CoachListItemFragment) fragment.listPagerAdapter
							.getItem(position)).setCoaches(fragment.coachesType2);
			} else {
				if (fragment.coachesType1 != null)
					((CoachListItemFragment) fragment.listPagerAdapter
							.getItem(position)).setCoaches(fragment.coachesType1);
			}
		} else if (position == 2 || position == 3) {
			fragment.listIndex = 1;
			fragment.topTabBar.setSelected(fragment.listIndex, false,
					false);
			fragment.showMarkers(1);
			if (position == 3) {
				fragment.subTabBar.setSelected(1, false, true);
				if (fragment.coachesType4 != null)
					((CoachListItemFragment) fragment.listPagerAdapter
							.getItem(position)).setCoaches(fragment.coachesType4);
			} else {
				if (fragment.coachesType3 != null)
					((CoachListItemFragment) fragment.listPagerAdapter
							.getItem(position)).setCoaches(fragment.coachesType3);
			}
		} else if (position == 4 || position == 5) {
			fragment.listIndex = 2;
			fragment.topTabBar.setSelected(fragment.listIndex, false,
					false);
			fragment.showMarkers(2);
			if (position == 5) {
				fragment.subTabBar.setSelected(1, false, true);
				if (fragment.coachesType6 != null)
					((CoachListItemFragment) fragment.listPagerAdapter
							.getItem(position)).setCoaches(fragment.coachesType6);
			} else {
				if (fragment.coachesType5 != null)
					((CoachListItemFragment) fragment.listPagerAdapter
							.getItem(position)).setCoaches(fragment.coachesType5);
			}
		}
		// The +1 offset matches the detail indexes that CategoryTabListener and
		// HomePageTabListener use when the menu is loaded.
		fragment.setupSubTabs(position + 1);
		fragment.refreshDetailFragments(position + 1);
	}
	fragment.detailsPagerAdapter.notifyDataSetChanged();
	// Unlike the tab listeners, listCount gets the unshifted position, and MapStatusListener reads
	// it to choose which query to rerun.
	fragment.listCount = position;
}

}
