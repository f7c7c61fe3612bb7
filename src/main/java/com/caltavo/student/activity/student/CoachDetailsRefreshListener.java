/*
 * On load-more, sets loading to true before calling loadEvaluations, so the flag is already set
 * when that load begins.
 */
package com.caltavo.student.activity.student;

import com.rendatro.xlistview.OnLoadMoreListener;

class CoachDetailsRefreshListener implements OnLoadMoreListener {

	final CoachDetailsActivity activity;

	CoachDetailsRefreshListener(CoachDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loading = true;
        activity.loadEvaluations();
	}

}
