package com.rendatro.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that stretches at its ends: dragging past the first or last column pulls
 * the content along at half the finger's speed, and it springs back when the finger lifts.
 */
public class ElasticHScrollView extends HorizontalScrollView {

    private static final float DRAG_RATIO = 0.5f;
    private static final int SPRING_BACK_DURATION = 200;

    /** Last x of the finger in this gesture, -1 when no gesture is tracked. */
    private float lastX = -1;

    public ElasticHScrollView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public ElasticHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View inner = getChildAt(0);
        if (inner != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The first move of an intercepted drag only starts tracking.
                    float deltaX = lastX == -1 ? 0 : ev.getX() - lastX;
                    lastX = ev.getX();
                    stretch(inner, deltaX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastX = -1;
                    if (inner.getTranslationX() != 0) {
                        inner.animate().translationX(0).setDuration(SPRING_BACK_DURATION).start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Moves the content by part of deltaX while the scroll position sits at an end and the finger
     * pulls away from it, or while the content is already pulled. Pushing back stops at the rest
     * position, where ordinary scrolling takes over.
     */
    private void stretch(View inner, float deltaX) {
        int range = Math.max(0, inner.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
        float translation = inner.getTranslationX();
        boolean atStart = getScrollX() <= 0 && (translation > 0 || deltaX > 0);
        boolean atEnd = getScrollX() >= range && (translation < 0 || deltaX < 0);
        if (atStart || atEnd) {
            float next = translation + deltaX * DRAG_RATIO;
            if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                next = 0;
            }
            inner.setTranslationX(next);
        }
    }

    /**
     * Drops any stretch and gesture in progress and scrolls back to the start, for a bar that is
     * about to be filled again.
     */
    public void resetScrollState() {
        lastX = -1;
        View inner = getChildAt(0);
        if (inner != null) {
            inner.animate().cancel();
            inner.setTranslationX(0);
        }
        scrollTo(0, 0);
    }
}
