/*
 * Reacts to a change of top category tab: it resets the sub tab bar, shows that category's
 * markers, moves the list pager to the category's first page and closes an open details panel.
 */
package com.caltavo.student.fragment;

import android.view.View;

import com.rendatro.ui.component.OnIndexChangedListener;

class CategoryTabListener implements OnIndexChangedListener {
final HomePageFragment fragment;

CategoryTabListener(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public void onIndexChanged(int index) {
	fragment.subTabBar.reset();
	fragment.showMarkers(index);
	fragment.listIndex = index;
	fragment.listPager.setCurrentItem(index * 2);
	if (fragment.detailsPager.getVisibility() == View.VISIBLE)
		fragment.toggleDetailsPanel();
	// Each category owns two list pages, so category 1 maps to page 2. When the menu is loaded,
	// the sub tab, detail and listCount index is shifted by one, giving 3.
	if (!fragment.isMenuLoaded()) {
		fragment.setupSubTabs(index * 2);
		fragment.refreshDetailFragments(index * 2);
		fragment.listCount = index * 2;
	} else {
		fragment.setupSubTabs(index * 2 + 1);
		fragment.refreshDetailFragments(index * 2 + 1);
		fragment.listCount = index * 2 + 1;
	}
}

}
