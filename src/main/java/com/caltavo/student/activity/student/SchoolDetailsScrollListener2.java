/*
 * Reacts to scrolling of the course list in SchoolDetailsNewActivity. Moving down hides
 * closeLayout with the off-screen animation, and moving up brings it back with the on-screen one.
 * While the course list is visible, the top header follows the scroll up to headerHeight. The
 * brief list is scrolled by each change, with scrollOffset recording the synced distance. That
 * field is shared with the brief-list listener, so switching lists keeps both at one header
 * position.
 */
package com.caltavo.student.activity.student;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rendatro.helper.Logger;
import com.rendatro.ui.component.OnRangeChangedListener;
import com.nineoldandroids.view.ViewHelper;
import com.caltavo.student.R;

class SchoolDetailsScrollListener2 implements OnRangeChangedListener {
    final SchoolDetailsNewActivity activity;

    SchoolDetailsScrollListener2(SchoolDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Logger.error("scrollView1", "scrollX is " + scrollX + " scrollY is " + scrollY + " oldScrollX is " + oldScrollX + " oldScrollY is" + oldScrollY);
        if (scrollY > oldScrollY) {
            // Checking the current visibility first means each animation starts only when the
            // direction flips.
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

        // Keep the header and the hidden brief list in step with the course list
        if (activity.courseScrollView.getVisibility() == View.VISIBLE) {
            if (scrollY > 0 && scrollY <= activity.headerHeight) {
                if (scrollY > oldScrollY) {
                    // With headerHeight 180 and scrollOffset 30, scrollY 100 sets the header to
                    // -100, scrolls the brief list by 70 and stores 100.
                    ViewHelper.setTranslationY(activity.topLayout, -scrollY);
                    if (activity.briefScrollView.getScrollY() < activity.headerHeight) {
                        activity.briefScrollView.scrollBy(0, scrollY - activity.scrollOffset);
                        activity.scrollOffset = scrollY;
                    }
                } else {
                    Logger.error("SchoolDetailsNewActivity", "scrool IS " + activity.scrollOffset);
                    // On the way up nothing moves unless scrollOffset is at least the new scrollY,
                    // that is while the header is still pulled up that far.
                    if (activity.scrollOffset >= scrollY) {
                        ViewHelper.setTranslationY(activity.topLayout, -scrollY);
                        if (activity.briefScrollView.getScrollY() <= activity.headerHeight) {
                            activity.briefScrollView.scrollBy(0, scrollY - activity.scrollOffset);
                            activity.scrollOffset = scrollY;
                        }
                    }
                }
            }
            // Past the header height, the header is fixed at -headerHeight and the brief list
            // scrolls by what is left, e.g. 180 - 100 = 80.
            if (scrollY > activity.headerHeight && scrollY > oldScrollY) {
                ViewHelper.setTranslationY(activity.topLayout, -activity.headerHeight);
                activity.briefScrollView.scrollBy(0, activity.headerHeight - activity.scrollOffset);
                activity.scrollOffset = activity.headerHeight;
            }
            // At or above the top, the header goes back to 0 and scrollOffset restarts from 0.
            if (scrollY <= 0) {
                ViewHelper.setTranslationY(activity.topLayout, 0);
                activity.briefScrollView.scrollTo(0, 0 - activity.scrollOffset);
                activity.scrollOffset = 0;
            }
        }
    }
}
