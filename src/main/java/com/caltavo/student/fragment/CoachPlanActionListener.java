/*
 * Listens to the plan fragment's common dialog: confirming dismisses that dialog, and cancelling
 * does nothing.
 */
package com.caltavo.student.fragment;

import android.view.View;

import com.rendatro.dialog.ConfirmListener;

class CoachPlanActionListener implements ConfirmListener {
    final CoachPlanFragment fragment;

    CoachPlanActionListener(CoachPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(View view) {
    }

    @Override
    public void onConfirm(View view) {
        this.fragment.commonDialog.dismiss();
    }
}
