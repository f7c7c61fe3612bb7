/*
 * Stand-in for the SwipeToLoadLayout module's OnLoadMoreListener: asked to load more items.
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
