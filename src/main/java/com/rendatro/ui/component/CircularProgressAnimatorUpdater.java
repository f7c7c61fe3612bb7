/*
 * Copies each animated Float into the view's animatedProgress and invalidates the view so the next
 * draw uses it; the animator must produce Float values.
 */
package com.rendatro.ui.component;

import android.animation.ValueAnimator;

class CircularProgressAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CircularProgressView view;

    CircularProgressAnimatorUpdater(CircularProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        view.animatedProgress = (Float) valueAnimator.getAnimatedValue();
        view.invalidate();
    }
}
