/*
 * Makes a nav tab icon visible when its animation ends, and ignores start and repeat. Android's
 * Animator also calls onAnimationEnd after a cancel, so a cancelled animation still reveals the
 * icon.
 */
package com.rendatro.ui.component;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

class NavTabIconAnimatorListener implements Animator.AnimatorListener {
    final NavTabBar navTabBar;
    final ImageView icon;

    NavTabIconAnimatorListener(NavTabBar navTabBar, ImageView icon) {
        this.navTabBar = navTabBar;
        this.icon = icon;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.icon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
