/*
 * Reacts to scrolling on the coach details screen. A downward move hides the back layout with a
 * slide-out animation, and any other move slides it back in. The top bar moves up with the offset,
 * held at itemWidthPx at most. Reaching the bottom turns on swipeToLoadLayout's loading-more,
 * which EvaluationListCallback turns off.
 */
package com.caltavo.student.activity.student;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rendatro.ui.component.OnRangeChangedListener;
import com.nineoldandroids.view.ViewHelper;
import com.caltavo.student.R;

class CoachDetailsScrollListener implements OnRangeChangedListener {
    final CoachDetailsNewActivity activity;

    CoachDetailsScrollListener(CoachDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(int left, int top, int oldLeft, int oldTop) {
        activity.scrollOffset = top;
        // Only top greater than oldTop counts as downward; an equal offset takes the show branch.
        if (top > oldTop) {
            // top > 0 keeps the back layout shown while the view sits at its very top.
            if (activity.backLayout.getVisibility() == View.VISIBLE && top > 0) {
                activity.backLayout.setVisibility(View.INVISIBLE);
                Animation operating = AnimationUtils.loadAnimation(activity.context, R.anim.slide_out);
                activity.backLayout.startAnimation(operating);
            }
        } else {
            if (activity.backLayout.getVisibility() == View.INVISIBLE) {
                activity.backLayout.setVisibility(View.VISIBLE);
                Animation operating = AnimationUtils.loadAnimation(activity.context, R.anim.slide_in);
                activity.backLayout.startAnimation(operating);
            }
        }
        // Top-bar movement and the bottom check run only while the scroll view is visible.
        if (activity.scrollView.getVisibility() == View.VISIBLE) {
            // With itemWidthPx 120: top 50 moves the bar up by 50, top 300 holds it at -120, and
            // top 0 or below resets it to 0.
            if (top > 0 && top <= activity.itemWidthPx) {
                ViewHelper.setTranslationY(activity.topBarLayout, -top);
            }
            if (top > activity.itemWidthPx) {
                ViewHelper.setTranslationY(activity.topBarLayout, -activity.itemWidthPx);
            }
            if (top <= 0) {
                ViewHelper.setTranslationY(activity.topBarLayout, 0);
            }
            // 判断滑动ScrollView是否在最底部
            if (activity.scrollView.getChildAt(0).getHeight() <= activity.scrollView.getScrollY() +
                    activity.scrollView.getHeight() && !ViewCompat.canScrollVertically(activity.scrollView, 1)) {
                /**
                 * 调用setLoadingMore(boolean loadingMore)方法后，如果在回调中继续加载更多，
                 * 请在加载完成后调用setLoadingMore(false)
                 */
                activity.swipeToLoadLayout.setLoadingMore(true);
            }
        }
    }
}
