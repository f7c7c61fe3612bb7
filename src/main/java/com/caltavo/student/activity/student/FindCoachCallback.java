/*
 * Handles each page of coach results for CoachListActivity. The loading flag, set by
 * CoachListRefreshListener, marks a load-more: success appends the page, and a failure or missing
 * data steps pageNum back so the same page can be asked for again. A fresh load replaces the list
 * and scrolls to its first row. scheduleDelay is called on every reply.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.FindCoachTaskBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class FindCoachCallback implements ResultCallback<NetBaseBean> {
    final CoachListActivity activity;

    FindCoachCallback(CoachListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
        // Runs on failure as on success, before the result is read.
        activity.scheduleDelay();
        if (activity.loading) {
            activity.pageNum--;
        }
        activity.showToast(activity.getString(R.string.system_exception));
    }

    @Override
    public void onSuccess(final NetBaseBean bean) {
        activity.dismissLoadingDialog();
        activity.scheduleDelay();
        if (bean.isSuccess()) {
            try {
                FindCoachTaskBean objectData = bean.getObjectData(FindCoachTaskBean.class);
                if (objectData == null) {
                    if (activity.loading) {
                        activity.pageNum--;
                    }
                    activity.showToast(activity.getString(R.string.system_exception));
                    return;
                }
                // Integer division of total - 1, then +1. With max 10, 25 items gives 3 pages,
                // and 20 items gives 2. max must be non-zero.
                activity.totalPages = (objectData.getTotalNum() - 1) / objectData.getMax() + 1;
                // A total of zero leaves coaches as it was; updateEmptyView below decides what
                // shows.
                if (objectData.getTotalNum() != 0) {
                    if (!activity.loading) {
                        // A fresh load restarts paging at page 1 and replaces the list.
                        activity.pageNum = 1;
                        if (objectData.getSearchData() != null) {
                            activity.coaches.clear();
                            activity.coaches.addAll(objectData.getSearchData());
                            activity.listView.setSelection(0);
                        }
                    } else {
                        if (objectData.getSearchData() != null) {
                            activity.coaches.addAll(objectData.getSearchData());
                        }
                    }
                }
                activity.adapter.notifyDataSetChanged();
                activity.updateEmptyView();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (activity.loading) {
                activity.pageNum--;
            }
            // Code -3 goes through logout2 with the server message; other failures show a toast.
            if (bean.getCode() == -3) {
                activity.logout2(bean.getMsg());
            } else {
                activity.showToast(bean.getMsg());
            }
        }
    }
}
