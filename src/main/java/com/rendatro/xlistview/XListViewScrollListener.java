package com.rendatro.xlistview;

import android.widget.AbsListView;

/**
 * XListView's own scroll listener: passes every event on to the caller's listener and starts a
 * load when a scroll by the user, or its fling, brings the last row into view.
 */
class XListViewScrollListener implements AbsListView.OnScrollListener {
    final XListView listView;
    private int scrollState = SCROLL_STATE_IDLE;

    XListViewScrollListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (listView.scrollListener != null) {
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolls of the list's own layout pass arrive while idle and load nothing.
        if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
            listView.startLoadMore();
        }
        if (listView.scrollListener != null) {
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
