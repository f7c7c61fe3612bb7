/*
 * On load-more, sets loading to true before loadData, so SubjectDetailsLoadCallback appends the
 * next page instead of replacing the list.
 */
package com.caltavo.student.activity.student;

import com.rendatro.xlistview.OnLoadMoreListener;

class SubjectDetailsRefreshListener implements OnLoadMoreListener {

	final SubjectDetailsActivity activity;

	SubjectDetailsRefreshListener(SubjectDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loading = true;
        activity.loadData();
	}

}
