package com.rendatro.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells CircularProgressView that one progress slide has reached its value. A slide cancelled by
 * a newer setProgress also ends, but is not reported.
 */
class CircularProgressEndListener extends AnimatorListenerAdapter {
    final CircularProgressView view;
    final float progress;
    private boolean cancelled;

    CircularProgressEndListener(CircularProgressView view, float progress) {
        this.view = view;
        this.progress = progress;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            view.onProgressAnimationEnd(progress);
        }
    }
}
