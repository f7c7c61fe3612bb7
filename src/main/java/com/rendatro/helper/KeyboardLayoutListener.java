package com.rendatro.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final View activityRootView;
	final View currentFocusedView;

	KeyboardLayoutListener(View activityRootView, View currentFocusedView) {
		this.activityRootView = activityRootView;
		this.currentFocusedView = currentFocusedView;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		// r will be populated with the coordinates of your view
		// that area still visible.
		activityRootView.getWindowVisibleDisplayFrame(r);

		int heightDiff = activityRootView.getRootView().getHeight()
				- r.bottom;
		if (heightDiff > 100) { // if more than 100 pixels, its probably a
								// keyboard...
			// scroll current focused view to keyboard top visible
			int[] locations = new int[2];
			currentFocusedView.getLocationInWindow(locations);
			int y = locations[1] + currentFocusedView.getHeight()
					- r.bottom;

			activityRootView.scrollTo(0, y);
		} else {
			activityRootView.scrollTo(0, 0);
		}
	}
}
