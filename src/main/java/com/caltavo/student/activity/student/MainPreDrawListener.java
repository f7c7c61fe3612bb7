/*
 * Before each draw, tells the bottom tab bar to finish adding tabs with the screen width and 0;
 * returning true lets the draw go ahead.
 */
package com.caltavo.student.activity.student;

import android.view.ViewTreeObserver;

import com.rendatro.config.ScreenMetrics;

class MainPreDrawListener implements ViewTreeObserver.OnPreDrawListener{

	final MainActivity activity;
	
	MainPreDrawListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onPreDraw() {
		activity.bottomTabBar.finishAdd(ScreenMetrics.width,0);
		return true;
	}
}
