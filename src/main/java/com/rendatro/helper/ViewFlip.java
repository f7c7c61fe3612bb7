/*
 * Flips one view out and another in around the Y axis in two 500 ms halves. The current view turns
 * from 0 to 90 degrees while accelerating; then FlipEndListener hides it, shows the next view and
 * runs that view's decelerating turn from -90 to 0.
 */
package com.rendatro.helper;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class ViewFlip {
	@SuppressLint("NewApi")
	public static void flipViews(View currentView, View nextView) {
		AccelerateInterpolator accelerator = new AccelerateInterpolator();
		DecelerateInterpolator decelerator = new DecelerateInterpolator();
		
		ObjectAnimator visToInvis = ObjectAnimator.ofFloat(currentView, 
				"rotationY", 0f, 90f);
		visToInvis.setDuration(500);
		visToInvis.setInterpolator(accelerator);
		ObjectAnimator invisToVis = ObjectAnimator.ofFloat(nextView, 
				"rotationY", -90f, 0f);
		invisToVis.setDuration(500);
		invisToVis.setInterpolator(decelerator);
		
		visToInvis.addListener(new FlipEndListener(currentView, invisToVis, nextView));
		
		visToInvis.start();
	}
}
