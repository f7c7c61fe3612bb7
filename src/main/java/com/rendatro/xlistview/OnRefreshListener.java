package com.rendatro.xlistview;

public interface OnRefreshListener {
    /**
     * The list was pulled down past its header and released; reload, then call
     * XListView.stopRefresh.
     */
    void onRefresh();
}
