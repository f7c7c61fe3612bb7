package com.rendatro.ui.component;

import android.animation.Animator;
import android.view.View;

import com.rendatro.R;

/**
 * ScrollTabBar's counterpart of NavTabIconAnimatorListener: when the sliding indicator reaches
 * the newly selected tab, that tab's own index image shows.
 */
class IndexAnimatorListener implements Animator.AnimatorListener {
    final ScrollTabBar scrollTabBar;

    IndexAnimatorListener(ScrollTabBar scrollTabBar) {
        this.scrollTabBar = scrollTabBar;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    /**
     * setSelected has already stored the new index when the 150 ms animation ends. A cancelled
     * Animator also ends, so the image shows then too.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        View tab = scrollTabBar.getNavChildView(scrollTabBar.getCurrentSelectedPosition());
        if (tab != null) {
            tab.findViewById(R.id.tab_selected_index_image).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
