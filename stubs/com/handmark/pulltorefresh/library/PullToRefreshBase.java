/*
 * Stand-in for the pull-to-refresh module's PullToRefreshBase, in the form the app calls: a
 * vertical layout around one scrolling view (made by the subclass). The listener given to
 * setOnRefreshListener is called when the view's last item becomes visible; it is not called again
 * until onRefreshComplete ends that refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private OnLastItemVisibleListener listener;
    private boolean lastItemVisible;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(NO_ID);
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(scrollWatcher);
        }
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnLastItemVisibleListener listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private final AbsListView.OnScrollListener scrollWatcher = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            if (visible && !lastItemVisible && !refreshing && listener != null) {
                refreshing = true;
                listener.onLastItemVisible();
            }
            lastItemVisible = visible;
        }
    };
}
