/*
 * Handles the evaluation-submit response for SchoolEvaluationActivity, always dismissing the
 * loading dialog first. A success result shows the server message, returns result code 1 with an
 * empty Intent and finishes the activity. An error result goes to logout2 for code -3 or to a
 * toast otherwise.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;

import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class SchoolEvaluationCallback implements ResultCallback<NetBaseBean> {
    final SchoolEvaluationActivity activity;

    SchoolEvaluationCallback(SchoolEvaluationActivity activity) {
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
            activity.showToast(result.getMsg());

            Intent intent = new Intent();
            activity.setResult(1, intent);
            activity.finish();
        } else {
            if (result.getCode() == -3) {
                activity.logout2(result.getMsg());
            } else {
                activity.showToast(result.getMsg());
            }
        }
    }
}
