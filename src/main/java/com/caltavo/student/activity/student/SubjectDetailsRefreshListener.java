package com.caltavo.student.activity.student;

import com.rendatro.xlistview.XListViewListener;

/**
 * Sets loading before loadData, so the load callback appends the result instead of replacing the
 * list.
 */
class SubjectDetailsRefreshListener implements XListViewListener {

	final SubjectDetailsActivity activity;

	SubjectDetailsRefreshListener(SubjectDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loading = true;
        activity.loadData();
	}

}
