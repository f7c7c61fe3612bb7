/*
 * Handles the reply to a paged evaluation request for CoachDetailsActivity, writing straight into
 * the activity's fields. Every outcome first dismisses the loading dialog and calls scheduleDelay.
 * The loading flag tells an appended page from a fresh first page, and on each failure path page
 * is stepped back by one while loading is set.
 */
package com.caltavo.student.activity.student;

import com.caltavo.student.R;
import com.rendatro.bean.EvaluationTaskBean;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class CoachDetailsLoadCallback implements ResultCallback<NetBaseBean> {

	final CoachDetailsActivity activity;

	CoachDetailsLoadCallback(CoachDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		this.activity.dismissLoadingDialog();
		this.activity.scheduleDelay();
		if (this.activity.loading) {
			this.activity.page--;
		}
		this.activity.showToast(this.activity.getString(R.string.network_not_available));
	}

	@Override
	public void onSuccess(NetBaseBean bean) {
		this.activity.dismissLoadingDialog();
		this.activity.scheduleDelay();
		if (bean.isSuccess()) {
			try {
				// A null payload is handled like a network failure, with the same toast and page
				// step-back.
				EvaluationTaskBean taskBean = bean.getObjectData(EvaluationTaskBean.class);
				if (taskBean == null) {
					if (this.activity.loading) {
						this.activity.page--;
					}
					this.activity.showToast(this.activity.getString(R.string.network_not_available));
					return;
				}
				// Rounds the division up. For example, a totalNum of 25 with a max of 10
				// gives 3 pages.
				this.activity.totalPages = (taskBean.getTotalNum() + taskBean.getMax() - 1) / taskBean.getMax();
				// Not loading means a first page: the list is replaced and scrolled to the top,
				// but kept as it was if searchData is null.
				if (!this.activity.loading) {
					this.activity.page = 1;
					if (taskBean.getSearchData() != null) {
						this.activity.evaluations.clear();
						this.activity.evaluations.addAll(taskBean.getSearchData());
						this.activity.listView.setSelection(0);
					}
				} else if (taskBean.getSearchData() != null) {
					this.activity.evaluations.addAll(taskBean.getSearchData());
				}

				this.activity.adapter.notifyDataSetChanged();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		} else {
			if (this.activity.loading) {
				this.activity.page--;
			}

			// Code -3 sends the server message to logout2 instead of a toast.
			if (bean.getCode() == -3) {
				this.activity.dismissLoadingDialog();
				this.activity.logout2(bean.getMsg());
			} else {
				this.activity.dismissLoadingDialog();
				this.activity.showToast(bean.getMsg());
			}
		}
	}
}
