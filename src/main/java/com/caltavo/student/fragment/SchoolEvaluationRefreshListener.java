/*
 * Load-more listener that sets the fragment's loadingMore flag before loading evaluations, so the
 * callback appends the next page instead of replacing the list.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnLoadMoreListener;

/**
 * 列表加载更多事件监听
 *
 */
class SchoolEvaluationRefreshListener implements OnLoadMoreListener {

	final SchoolEvaluationFragment fragment;
	
	SchoolEvaluationRefreshListener(SchoolEvaluationFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadMore() {
		// 自动加载更多
		fragment.loadingMore = true;
		fragment.loadEvaluations();
	}

}
