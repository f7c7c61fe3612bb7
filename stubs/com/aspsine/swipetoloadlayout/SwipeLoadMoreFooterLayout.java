/*
 * Stand-in for the SwipeToLoadLayout module's SwipeLoadMoreFooterLayout: the base of a load-more
 * footer. SwipeToLoadLayout calls these hooks as the footer is pulled up (onPrepare, onMove with
 * the negative distance), let go (onRelease), loads (onLoadMore), finishes (onComplete) and hides
 * again (onReset); a footer overrides the ones it shows.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onLoadMore() {
    }

    public void onPrepare() {
    }

    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
    }

    public void onRelease() {
    }

    public void onComplete() {
    }

    public void onReset() {
    }
}
