/*
 * Easing curve computing (t-1)^5+1: 0 maps to 0, 1 to 1, and 0.5 to 0.96875.
 */
package com.rendatro.ui.component;

import android.view.animation.Interpolator;

/**
 * An interpolator for the animation.
 */
final class EaseOutQuartInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        input -= 1.0f;
        return (input * input * input * input * input + 1.0f);
    }
}
