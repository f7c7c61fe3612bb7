/*
 * Confirm listener that binds the coach whose "cId" came in the launching intent, with
 * BindCoachCallback handling the reply; cancel does nothing.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.dialog.ConfirmListener;
import com.caltavo.student.R;
import com.caltavo.student.api.SchoolApi;

class BindCoachClickListener implements ConfirmListener {
    final CoachDetailsNewActivity activity;

    BindCoachClickListener(CoachDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view) {
        SchoolApi.updateCourseStatus(activity.getIntent().getExtras().getString("cId"), null, "1", new BindCoachCallback(this));
        activity.showLoadingDialog();
        activity.progressDialog.setProgressText(activity.getString(R.string.bind_coach_current));
        // Non-cancelable so the dialog stays until BindCoachCallback dismisses it.
        activity.progressDialog.setCancelable(false);
    }

    @Override
    public void onCancel(View view) {
    }
}
