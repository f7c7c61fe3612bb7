/*
 * Handles each page of coach evaluations for CoachDetailsNewActivity. Every reply dismisses the
 * loading dialog and ends any load-more spinner. A parsed page is merged through emptyEvaluations
 * and mergeEvaluations, and its size decides whether more pages may follow. The refreshing flag
 * marks a first load, which also sets the empty view and the evaluation count.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.bean.EvaluationTaskNewBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class EvaluationListCallback implements ResultCallback<NetBaseBean> {
    final CoachDetailsNewActivity activity;

    EvaluationListCallback(CoachDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        if (activity.swipeToLoadLayout.isLoadingMore()) {
            activity.swipeToLoadLayout.setLoadingMore(false);
        }
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.system_exception));
    }

    @Override
    public void onSuccess(final NetBaseBean bean) {
        // Load-more is turned back on and the no-more footer hidden on each reply; the branches
        // below turn them off again when the page shows the end.
        activity.swipeToLoadLayout.setLoadMoreEnabled(true);
        activity.noMoreView.setVisibility(View.GONE);
        activity.dismissLoadingDialog();
        // Ends the spinner that CoachDetailsScrollListener started on reaching the bottom.
        if (activity.swipeToLoadLayout.isLoadingMore()) {
            activity.swipeToLoadLayout.setLoadingMore(false);
        }
        if (bean.isSuccess()) {
            try {
                EvaluationTaskNewBean objectData = null;
                // A reply that does not parse gives a null objectData. A null getEvalList leaves
                // the list empty.
                objectData = bean.getObjectData(EvaluationTaskNewBean.class);
                if (objectData == null) {
                    activity.refreshing = false;
                    activity.showToast(activity.getString(R.string.system_exception));
                    return;
                }
                // emptyEvaluations holds only this page, so it is cleared before filling.
                activity.emptyEvaluations.clear();
                if (objectData.getEvalList() != null) {
                    activity.emptyEvaluations.addAll(objectData.getEvalList());
                }
                activity.mergeEvaluations(activity.emptyEvaluations);
                activity.evaluationAdapter.notifyDataSetChanged();
                // A page shorter than 10 is taken as the last: 7 items disable load-more and show
                // the footer, while 10 items keep load-more on.
                if (activity.refreshing) {
                    if (activity.emptyEvaluations.size() > 0) {
                        if (activity.emptyEvaluations.size() < 10) {
                            activity.swipeToLoadLayout.setLoadMoreEnabled(false);
                            activity.noMoreView.setVisibility(View.VISIBLE);
                        }
                        activity.emptyView.setVisibility(View.GONE);
                    } else {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.swipeToLoadLayout.setLoadMoreEnabled(false);
                        activity.noMoreView.setVisibility(View.VISIBLE);
                    }
                    // Only a first load updates the evaluation total shown on screen.
                    activity.evaluationNum = objectData.getEvalNum();
                    activity.showEvaluationCounts(activity.evaluationNum);
                } else {
                    if (activity.emptyEvaluations.size() > 0) {
                        if (activity.emptyEvaluations.size() < 10) {
                            activity.swipeToLoadLayout.setLoadMoreEnabled(false);
                            activity.noMoreView.setVisibility(View.VISIBLE);
                        }
                        activity.emptyView.setVisibility(View.GONE);
                    } else {
                        activity.swipeToLoadLayout.setLoadMoreEnabled(false);
                        activity.noMoreView.setVisibility(View.VISIBLE);
                    }
                }
                // Cleared after each parsed page so the next reply is handled as a later page.
                activity.refreshing = false;

                // 滚动到顶部
                if (activity.pendingInit) {
                    activity.scrollView.smoothScrollTo(0, 0);
                    activity.pendingInit = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (activity.refreshing) {
            } else {
            }
            // Code -3 sends the user through logout2 with the server message; other failures show
            // it as a toast.
            if (bean.getCode() == -3) {
                activity.logout2(bean.getMsg());
            } else {
                activity.showToast(bean.getMsg());
            }
        }
    }
}
