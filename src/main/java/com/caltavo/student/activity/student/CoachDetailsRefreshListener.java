package com.caltavo.student.activity.student;

import com.rendatro.xlistview.XListViewListener;

/**
 * Sets loading before each loadEvaluations request triggered from the list.
 */
class CoachDetailsRefreshListener implements XListViewListener {

	final CoachDetailsActivity activity;

	CoachDetailsRefreshListener(CoachDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loading = true;
        activity.loadEvaluations();
	}

}
