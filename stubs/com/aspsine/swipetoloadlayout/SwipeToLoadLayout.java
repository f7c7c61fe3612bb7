/*
 * Stand-in for the SwipeToLoadLayout module's SwipeToLoadLayout: wraps a scrolling target child and
 * a load-more footer child (a SwipeLoadMoreFooterLayout). When the target can't scroll further
 * down, dragging up pulls the footer in; let go past the footer's height, or setLoadingMore(true),
 * it stays in and the OnLoadMoreListener is asked to load more until setLoadingMore(false).
 * c() is the obfuscated name of isLoadingMore().
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private View target;
    private SwipeLoadMoreFooterLayout footer;
    private OnLoadMoreListener listener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private int offset;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This stub takes the footer by its type and the target as the first other child, where
        // the SwipeToLoadLayout library looks its children up by the ids swipe_target and
        // swipe_load_more_footer.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeLoadMoreFooterLayout) {
                footer = (SwipeLoadMoreFooterLayout) child;
            } else if (target == null) {
                target = child;
            }
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean c() {
        return isLoadingMore();
    }

    public void setLoadingMore(boolean loading) {
        if (loading) {
            if (!loadMoreEnabled || loadingMore) {
                return;
            }
            if (footer != null && offset == 0) {
                footer.onPrepare();
            }
            startLoading();
        } else if (loadingMore) {
            loadingMore = false;
            if (footer != null) {
                footer.onComplete();
            }
            reset();
        }
    }

    private void startLoading() {
        loadingMore = true;
        moveTo(footerHeight());
        if (footer != null) {
            footer.onLoadMore();
        }
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void reset() {
        moveTo(0);
        if (footer != null) {
            footer.onReset();
        }
    }

    private int footerHeight() {
        return footer != null ? footer.getMeasuredHeight() : 0;
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull() && ev.getY() < downY;
    }

    private boolean canPull() {
        return loadMoreEnabled && !loadingMore && target != null && !ViewCompat.canScrollVertically(target, 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!canPull()) {
                    return false;
                }
                int pulled = (int) Math.max(0, downY - ev.getY());
                if (offset == 0 && pulled > 0 && footer != null) {
                    footer.onPrepare();
                }
                moveTo(pulled);
                if (footer != null) {
                    footer.onMove(-pulled, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (loadingMore || offset == 0) {
                    return false;
                }
                if (footer != null) {
                    footer.onRelease();
                }
                if (footer != null && offset >= footerHeight()) {
                    startLoading();
                } else {
                    reset();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (target != null) {
            measureChild(target, widthMeasureSpec, heightMeasureSpec);
            width = target.getMeasuredWidth();
            height = target.getMeasuredHeight();
        }
        if (footer != null) {
            measureChild(footer, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(width, footer.getMeasuredWidth());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** The target moves up by the pulled distance; the footer follows right below it. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (target != null) {
            target.layout(0, -offset, target.getMeasuredWidth(), height - offset);
        }
        if (footer != null) {
            footer.layout(0, height - offset, footer.getMeasuredWidth(), height - offset + footer.getMeasuredHeight());
        }
    }
}
