/*
 * Finishes the first half of a flip: when the outgoing rotation ends, it hides that view, starts
 * the incoming view's rotation and makes the incoming view visible in the same callback.
 */
package com.rendatro.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

final class FlipEndListener extends AnimatorListenerAdapter {
	final View hiddenView;
	final ObjectAnimator flipAnimator;
	final View shownView;

	FlipEndListener(View hiddenView, ObjectAnimator flipAnimator,
			View shownView) {
		this.hiddenView = hiddenView;
		this.flipAnimator = flipAnimator;
		this.shownView = shownView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		hiddenView.setVisibility(View.GONE);
		flipAnimator.start();
		shownView.setVisibility(View.VISIBLE);
	}
}
