/*
 * Sends the unbind request once the user confirms: the coach's cid goes to updateCourseStatus with
 * status "1", and a loading dialog that cannot be cancelled stays up until the callback replies;
 * cancel does nothing.
 */
package com.caltavo.student.adapter;

import android.view.View;

import com.rendatro.dialog.ConfirmListener;
import com.caltavo.student.R;
import com.caltavo.student.api.SchoolApi;

class CoachUnbindDialogListener2 implements ConfirmListener {

    final CoachUnbindClickListener parent;

    CoachUnbindDialogListener2(CoachUnbindClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(View v) {

    }

    @Override
    public void onConfirm(View v) {
        SchoolApi.updateCourseStatus(String.valueOf(parent.coach.getCid()), null, "1",
                new CoachUnbindCallback(this));
        // The request is sent before the dialog appears, and the callback dismisses it on both
        // success and failure.
        parent.adapter.activity.showLoadingDialog();
        parent.adapter.activity.progressDialog.setProgressText(
                parent.adapter.activity.getString(R.string.tip_submit));
        parent.adapter.activity.progressDialog.setCancelable(false);
    }
}
