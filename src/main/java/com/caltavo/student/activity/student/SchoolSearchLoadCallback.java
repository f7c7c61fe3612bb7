/*
 * Handles the school-search response, always dismissing the loading dialog first. A success result
 * replaces schoolList with the parsed SchoolBean items, refreshes the adapter and updates the
 * empty view. An error result goes to logout2 for code -3 or to a toast otherwise.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.SchoolBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class SchoolSearchLoadCallback implements ResultCallback<NetBaseBean> {
    final SchoolSearchActivity activity;

    SchoolSearchLoadCallback(SchoolSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.request_failed));
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        activity.dismissLoadingDialog();
        if (result.isSuccess()) {
            // The list is cleared before parsing, so a JSONException leaves it empty without the
            // adapter being notified.
            if (activity.schoolList.size() > 0) {
                activity.schoolList.clear();
            }

            try {
                activity.schoolList.addAll(result.getArrayData(SchoolBean.class));
                activity.schoolAdapter.notifyDataSetChanged();
                activity.updateEmptyView();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (result.getCode() == -3) {
                activity.logout2(result.getMsg());
            } else {
                activity.showToast(result.getMsg());
            }
        }
    }
}
