/*
 * Scrolls the city list to the touched side-bar letter, or to the nearest earlier letter that has
 * cities.
 */
package com.caltavo.student.activity.student;

import com.rendatro.ui.component.OnTextChangedListener;
import com.rendatro.ui.component.SideBar;

class CitySideBarListener implements OnTextChangedListener {

	final CitySortActivity activity;

	CitySideBarListener(CitySortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(String s) {
		if (activity.adapter == null) {
			return;
		}
		// Only the first character is looked up, and list positions are adapter positions plus 1.
		int position = activity.adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			activity.cityList.setSelection(position + 1);
		} else {
			// 当前字母没有城市时，向前查找最近一个有城市的字母
			int index = 0;
			// An unmatched string leaves index 0, which sends the list to the top.
			for (int i = 0; i < SideBar.letters.length; i++) {
				if (s.equals(SideBar.letters[i])) {
					index = i;
					break;
				}
			}

			// Walks back from the previous letter: for letters A, B, C, D with D touched, it tries
			// C, then B, then A. If none has cities, i reaches 0 and position 0 is selected.
			for (int i = index; i >= 0; i--) {
				if (i > 0) {
					String letter = SideBar.letters[i - 1];
					int nextPosition = activity.adapter.getPositionForSection(letter.charAt(0));
					if (nextPosition != -1) {
						activity.cityList.setSelection(nextPosition + 1);
						break;
					}
				} else {
					activity.cityList.setSelection(0);
					break;
				}
			}
		}
	}

}
