/*
 * Routes clicks on the footer view to XListView.startLoadMore, the same call
 * XListViewScrollListener makes once the last row shows.
 */
package com.rendatro.xlistview;

import android.view.View;

/**
 * A tap on XListView's footer loads more.
 */
class XListViewFooterClickListener implements View.OnClickListener {
    final XListView listView;

    XListViewFooterClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}
