/*
 * Handles a sub tab change within the current top category: it moves the list pager to that
 * category's page for the chosen sub tab and closes an open details panel.
 */
package com.caltavo.student.fragment;

import android.view.View;

import com.rendatro.ui.component.OnIndexChangedListener;

class HomePageTabListener implements OnIndexChangedListener {
final HomePageFragment fragment;

HomePageTabListener(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public void onIndexChanged(int index) {
	// Two sub tabs per category give page listIndex * 2 + index; for example, category 1 with sub
	// tab 1 gives page 3.
	fragment.listPager.setCurrentItem(fragment.listIndex * 2 + index);
	if (fragment.detailsPager.getVisibility() == View.VISIBLE)
		fragment.toggleDetailsPanel();
	// With the menu loaded, the sub tab, detail and listCount index is one higher, so 4 for that
	// same page.
	if (!fragment.isMenuLoaded()) {
		fragment.setupSubTabs(fragment.listIndex * 2 + index);
		fragment.refreshDetailFragments(fragment.listIndex * 2 + index);
		fragment.listCount = fragment.listIndex * 2 + index;
	} else {
		fragment.setupSubTabs(fragment.listIndex * 2 + index + 1);
		fragment.refreshDetailFragments(fragment.listIndex * 2 + index + 1);
		fragment.listCount = fragment.listIndex * 2 + index + 1;
	}
}

}
