/*
 * Handles the school-details response for SchoolDetailsNewActivity. Each onSuccess call first
 * starts loadEvaluationSummary. On a success result it stores the parsed SchoolDetailsBean, shows
 * contactText and renders the details, or shows a toast when none came back. Error results go to
 * logout2 for code -3 and to a toast otherwise.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.bean.SchoolDetailsBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class SchoolDetailsLoadCallback implements ResultCallback<NetBaseBean> {
    final SchoolDetailsNewActivity activity;

    SchoolDetailsLoadCallback(SchoolDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.request_failed));
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        // Runs before the result is checked, so the evaluation summary is requested even for an
        // error result. Unlike onFailure, this path does not dismiss the loading dialog.
        activity.loadEvaluationSummary();

        if (result.isSuccess()) {
            try {
                activity.schoolDetails = result.getObjectData(SchoolDetailsBean.class);
                if (activity.schoolDetails != null) {
                    activity.contactText.setVisibility(View.VISIBLE);
                    activity.showSchoolDetails();
                } else {
                    activity.showToast(activity.getString(R.string.can_not_find_jxjg));
                }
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
