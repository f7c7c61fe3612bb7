/*
 * Reacts to scrolling of the brief list in SchoolDetailsNewActivity. Moving down hides closeLayout
 * with the off-screen animation, and moving up shows it again with the on-screen one. While the
 * brief list is visible, the top header is translated up by the scroll amount, capped at
 * headerHeight. The course list is then scrolled by the same change. scrollOffset, shared with the
 * course-list listener, holds how far that sync has gone.
 */
package com.caltavo.student.activity.student;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rendatro.helper.Logger;
import com.rendatro.ui.component.OnRangeChangedListener;
import com.nineoldandroids.view.ViewHelper;
import com.caltavo.student.R;

class SchoolDetailsScrollListener implements OnRangeChangedListener {
    final SchoolDetailsNewActivity activity;

    SchoolDetailsScrollListener(SchoolDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Logger.error("scrollView", "scrollX is " + scrollX + " scrollY is " + scrollY + " oldScrollX is " + oldScrollX + " oldScrollY is" + oldScrollY);

        if (scrollY > oldScrollY) {
            // The visibility checks start each animation once per change of direction rather than
            // on every event.
            if (activity.closeLayout.getVisibility() == View.VISIBLE && scrollY > 0) {
                activity.closeLayout.setVisibility(View.INVISIBLE);
                Animation animation2 = AnimationUtils.loadAnimation(activity.context, R.anim.anim_widget_offscreen);
                activity.closeLayout.startAnimation(animation2);
            }
        } else {
            if (activity.closeLayout.getVisibility() == View.INVISIBLE) {
                activity.closeLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(activity.context, R.anim.anim_widget_onscreen);
                activity.closeLayout.startAnimation(animation);
            }
        }

        // Keep the header and the hidden course list in step with the brief list
        if (activity.briefScrollView.getVisibility() == View.VISIBLE) {
            if (scrollY > 0 && scrollY <= activity.headerHeight) {
                if (scrollY > oldScrollY) {
                    // With headerHeight 200 and scrollOffset 50, scrollY 120 moves the header to
                    // -120, scrolls the course list by 70 and sets scrollOffset to 120.
                    ViewHelper.setTranslationY(activity.topLayout, -scrollY);
                    if (activity.courseScrollView.getScrollY() < activity.headerHeight) {
                        activity.courseScrollView.scrollBy(0, scrollY - activity.scrollOffset);
                        activity.scrollOffset = scrollY;
                    }
                } else {
                    // Going back up moves anything only while scrollOffset is at least the new
                    // position.
                    if (activity.scrollOffset >= scrollY) {
                        ViewHelper.setTranslationY(activity.topLayout, -scrollY);
                        if (activity.courseScrollView.getScrollY() <= activity.headerHeight) {
                            activity.courseScrollView.scrollBy(0, scrollY - activity.scrollOffset);
                            activity.scrollOffset = scrollY;
                        }
                    }
                }
            }
            // Beyond the header height, the header is pinned at -headerHeight and the course list
            // scrolls by the remaining gap, e.g. 200 - 120 = 80.
            if (scrollY > activity.headerHeight && scrollY > oldScrollY) {
                ViewHelper.setTranslationY(activity.topLayout, -activity.headerHeight);
                activity.courseScrollView.scrollBy(0, activity.headerHeight - activity.scrollOffset);
                activity.scrollOffset = activity.headerHeight;
            }
            // At or above the top, the header translation and scrollOffset are both reset to 0.
            if (scrollY <= 0) {
                ViewHelper.setTranslationY(activity.topLayout, 0);
                activity.courseScrollView.scrollTo(0, 0 - activity.scrollOffset);
                activity.scrollOffset = 0;
            }
        }
    }
}
