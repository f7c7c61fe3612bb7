/*
 * Opens a no/yes confirmation dialog when a coach's unbind control is tapped, and attaches a
 * listener that holds this object so the confirm step can reach the coach and the adapter's
 * activity.
 */
package com.caltavo.student.adapter;

import android.view.View;

import com.rendatro.bean.CoachBean;
import com.rendatro.dialog.ConfirmDialog;
import com.caltavo.student.R;

class CoachUnbindClickListener implements View.OnClickListener {

    final CoachListNewAdapter adapter;

    final CoachBean coach;

    CoachUnbindClickListener(CoachListNewAdapter adapter, CoachBean coach) {
        this.adapter = adapter;
        this.coach = coach;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(adapter.activity,
                adapter.activity.getString(R.string.title_remind),
                adapter.activity.getString(R.string.tip_unbind_coach),
                false, adapter.activity.getString(R.string.btn_no),
                adapter.activity.getString(R.string.btn_yes), true);
        // Passing this object lets the confirm handler read the coach id and the activity later.
        dialog.setListener(new CoachUnbindDialogListener2(this));
        dialog.show();
    }

}
