/*
 * Handles the reply to an evaluation page request: it always closes the loading dialog and
 * schedules the refresh stop, then replaces or appends the page of evaluations depending on the
 * fragment's loadingMore flag. When a request fails while loading more, pageIndex is stepped back
 * so the next load asks for the same page again.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.EvaluationTaskBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class EvaluationTaskCallback implements ResultCallback<NetBaseBean> {
	
	final SchoolEvaluationFragment fragment;
	
	EvaluationTaskCallback(SchoolEvaluationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(NetBaseBean result) {
		// Done before the result is checked, so the spinner and list indicators end on every
		// outcome.
		fragment.dismissLoadingDialog();
		fragment.delayStopRefresh();

		if (result.isSuccess()) {
			try {
				EvaluationTaskBean evaluationTask = result
						.getObjectData(EvaluationTaskBean.class);

				// Example: 25 items at 10 per page gives 3 pages; 20 items gives 2.
				fragment.totalPages = (evaluationTask.getTotalNum() + evaluationTask
						.getMax() - 1) / evaluationTask.getMax();

				if (!fragment.loadingMore) {
					// 不在加载更多时，直接替换数据显示
					fragment.pageIndex = 1;

					if (evaluationTask.getSearchData() != null) {
						// Cleared only when new data is present, so a reply with null search data
						// keeps the old rows.
						fragment.evaluations.clear();
						fragment.evaluations.addAll(evaluationTask.getSearchData());
						fragment.adapter.notifyDataSetChanged();
						// 滚动到顶部
						fragment.listView.setSelection(0);
					}
				} else {
					// 加载更多时，追加数据
					if (evaluationTask.getSearchData() != null) {
						fragment.evaluations
								.addAll(evaluationTask.getSearchData());
						fragment.adapter.notifyDataSetChanged();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// 请求数据失败，将当前分页索引还原
			if (fragment.loadingMore)
				fragment.pageIndex--;

			// Code -3 sends the user through the fragment's logout with the server message; any
			// other failure only shows a toast.
			if (result.getCode() == -3) {
				fragment
						.logout(result.getMsg());
			} else {
				fragment.showToast(result.getMsg());
			}
		}
	}

	@Override
	public void onFailure() {
		fragment.dismissLoadingDialog();
		fragment.delayStopRefresh();
		// 请求数据失败，将当前分页索引还原
		if (fragment.loadingMore)
			fragment.pageIndex--;
		fragment
				.showToast(fragment.getString(R.string.s_schoo_prompt));
	}

}
