/*
 * Handles each page of a coach keyword search for CoachSearchActivity. It works like
 * FindCoachCallback, with three differences: a one-page result turns pull-load off, a zero total
 * empties the list, and showTip switches the empty text to the no-result message. The loading flag
 * separates load-more from a fresh search. A load-more appends and steps pageNum back on failure,
 * while a fresh search replaces the list.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.FindCoachTaskBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class SearchCallback implements ResultCallback<NetBaseBean> {
    final CoachSearchActivity activity;
    /**
     * Fixed per request; it only decides whether the no-result wording is applied after a
     * successful reply.
     */
    final boolean showTip;

    SearchCallback(CoachSearchActivity activity, boolean showTip) {
        this.activity = activity;
        this.showTip = showTip;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
        activity.scheduleDelay();
        if (activity.loading) {
            // Undoes one page step for a failed load-more.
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
                // Same page count as the coach list. With max 10, 10 results gives 1 page and
                // disables pull-load, while 11 gives 2 pages.
                activity.totalPages = (objectData.getTotalNum() - 1) / objectData.getMax() + 1;
                if (activity.totalPages == 1) {
                    // A zero total also gives 1 page, since (0 - 1) / 10 is 0 in integer division,
                    // so an empty search disables pull-load too.
                    activity.listView.isablePullLoad(false);
                }
                if (objectData.getTotalNum() != 0) {
                    if (!activity.loading) {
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
                } else {
                    // A zero total clears the list whether or not this was a load-more.
                    activity.coaches.clear();
                }
                activity.adapter.notifyDataSetChanged();
                activity.updateEmptyView();
                // Set after updateEmptyView, so this wording is the last text applied.
                if (showTip) {
                    activity.emptyText.setText(activity.getString(R.string.search_result_empty_coach));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (activity.loading) {
                activity.pageNum--;
            }
            // Code -3 goes through logout2; other failures show the server message.
            if (bean.getCode() == -3) {
                activity.logout2(bean.getMsg());
            } else {
                activity.showToast(bean.getMsg());
            }
        }
    }
}
