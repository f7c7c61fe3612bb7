/*
 * Registers a KeyboardLayoutListener on the root view's tree observer; the listener is not removed
 * here, so each call adds another.
 */
package com.rendatro.helper;

import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollAssist {
	public static void attachKeyboardScroll(View activityRootView,
			View currentFocusedView) {
		ViewTreeObserver.OnGlobalLayoutListener listener = new KeyboardLayoutListener(
				activityRootView, currentFocusedView);

		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				listener);
	}
}
