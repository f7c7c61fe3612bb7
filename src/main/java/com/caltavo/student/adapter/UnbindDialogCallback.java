/*
 * Confirm handler for the coach-unbind dialog: on confirm it sends the course status update for
 * the owner's coach and shows a non-cancelable loading dialog. Cancel does nothing.
 */
package com.caltavo.student.adapter;

import android.view.View;

import com.rendatro.dialog.ConfirmListener;
import com.caltavo.student.R;
import com.caltavo.student.api.SchoolApi;

class UnbindDialogCallback implements ConfirmListener {
    final CoachUnbindDialogListener owner;
    UnbindDialogCallback(CoachUnbindDialogListener owner) {
        this.owner = owner;
    }
    @Override
    public void onConfirm(View v) {//解绑定
        // The request is issued before the loading dialog is shown; UnbindResponseCallback
        // dismisses that dialog on any result.
        SchoolApi.updateCourseStatus(String.valueOf(owner.coach.getCid()), null, "1", new UnbindResponseCallback(UnbindDialogCallback.this));
        owner.adapter.context.showLoadingDialog();
        owner.adapter.context.progressDialog.setProgressText(owner.adapter.context.getString(R.string.yz6));
        owner.adapter.context.progressDialog.setCancelable(false);
    }

    @Override
    public void onCancel(View v) {
    }
}
