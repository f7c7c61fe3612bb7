/*
 * Loads the extended coach profile into CoachDetailsNewActivity.coachDetailsMore. When it parses,
 * the coach info is shown and loadEvaluations is called, and the loading dialog is not dismissed
 * on that path. Every other path except a JSONException dismisses the dialog and then shows a
 * toast or, for code -3, calls logout2 with the server message.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.CoachDetailsMoreBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class CoachDetailsMoreCallback implements ResultCallback<NetBaseBean> {
    final CoachDetailsNewActivity activity;

    CoachDetailsMoreCallback(CoachDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.showToast(activity.getString(R.string.system_exception));
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(final NetBaseBean bean) {
        if (bean.isSuccess()) {
            if (bean.getResponse() != null) {
                try {
                    // Assigned before the null check, so a reply with no data leaves the field
                    // null for any later reader.
                    activity.coachDetailsMore = bean.getObjectData(CoachDetailsMoreBean.class);
                    if (activity.coachDetailsMore != null) {
                        activity.showCoachInfo();
                        // The dialog left open here is dismissed by EvaluationListCallback once
                        // the evaluations reply arrives.
                        activity.loadEvaluations();
                    } else {
                        activity.dismissLoadingDialog();
                        activity.showToast(activity.getString(R.string.error_get_coach_info));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.dismissLoadingDialog();
                activity.showToast(activity.getString(R.string.error_get_coach_info));
            }
        } else {
            if (bean.getCode() == -3) {
                activity.dismissLoadingDialog();
                activity.logout2(bean.getMsg());
            } else {
                activity.dismissLoadingDialog();
                activity.showToast(bean.getMsg());
            }
        }
    }
}
