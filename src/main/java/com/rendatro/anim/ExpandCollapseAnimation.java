/*
 * Animates a view's layout height between 0 and a target height, growing when expanding and
 * shrinking otherwise, and requests a layout on every frame. An expand makes a gone view visible
 * as it starts. A collapse hides the view only once the animation has finished.
 */
package com.rendatro.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandCollapseAnimation extends Animation {
	private View targetView;
	private int targetHeight;
	private boolean expanding;

	public ExpandCollapseAnimation(View targetView, int targetHeight,
			boolean exanding) {
		this.targetView = targetView;
		this.targetHeight = targetHeight;
		this.expanding = exanding;
	}

	/**
	 * 在向上的时候，相当于逆向的，其实就是将后半程的动画转换成了逆向的动画
	 */
	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		int targetHeight = 0;
		if (this.expanding) {
			// For targetHeight 200 at time 0.25, expanding gives 50 and collapsing gives 150.
			targetHeight = (int) (this.targetHeight * interpolatedTime);
		} else {
			targetHeight = (int) (this.targetHeight * (1 - interpolatedTime));
		}
		this.targetView.getLayoutParams().height = targetHeight;
		this.targetView.requestLayout();
		
		if(targetView.getVisibility() == View.GONE && this.expanding) { 
			targetView.setVisibility(View.VISIBLE);
		} else if(targetView.getVisibility() == View.VISIBLE && !this.expanding && interpolatedTime == 1){
			targetView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
