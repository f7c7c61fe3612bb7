/*
 * Passes a tapped search-history entry to the adapter's context, which must implement
 * OnResultListener or the cast throws.
 */
package com.caltavo.student.adapter;

import android.view.View;

import com.caltavo.student.fragment.OnResultListener;

class SearchHistoryClickListener implements View.OnClickListener {

    final SearchHistoryAdapter adapter;

    final int position;

    final String keyword;

    SearchHistoryClickListener(SearchHistoryAdapter adapter, int position, String keyword) {
        this.adapter = adapter;
        this.position = position;
        this.keyword = keyword;
    }

    /**
     * The row position goes along with the keyword minus its first character, so "#math" becomes
     * "math"; an empty keyword makes substring throw.
     */
    @Override
    public void onClick(View v) {
        ((OnResultListener) adapter.mContext).onFailure(position, keyword.substring(1, keyword.length()));
    }

}
