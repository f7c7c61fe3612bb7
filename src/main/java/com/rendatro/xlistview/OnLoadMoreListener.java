package com.rendatro.xlistview;

public interface OnLoadMoreListener {
    /**
     * The list reached its end or its footer was tapped; load the next page, then call
     * XListView.stopLoadMore.
     */
    void onLoadMore();
}
