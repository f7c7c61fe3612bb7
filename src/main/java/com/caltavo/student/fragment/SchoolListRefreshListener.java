/*
 * Pull-to-refresh listener that calls the fragment's school loading and then stops the refresh
 * indicator right after that call returns.
 */
package com.caltavo.student.fragment;

import com.rendatro.xlistview.OnRefreshListener;

/**
 * 列表刷新监听
 *
 */
class SchoolListRefreshListener implements OnRefreshListener {

	final SchoolListItemFragment fragment;
	
	SchoolListRefreshListener(SchoolListItemFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.loadSchools();
		fragment. listView.stopRefresh();
	}

}
