/*
 * Click handler that asks for confirmation before unbinding a coach from a CoachListAdapter row.
 * It builds a ConfirmDialog from string resources and hands this listener to UnbindDialogCallback.
 * That way the callback can reach both the coach and the adapter's context.
 */
package com.caltavo.student.adapter;

import android.view.View;

import com.rendatro.bean.CoachBean;
import com.rendatro.dialog.ConfirmDialog;
import com.caltavo.student.R;

class CoachUnbindDialogListener implements View.OnClickListener {
    final CoachListAdapter adapter;
    final CoachBean coach;
    CoachUnbindDialogListener(final CoachListAdapter adapter, final CoachBean coach) {
        this.adapter = adapter;
        this.coach = coach;
    }
    @Override
    public void onClick(View v) {
        ConfirmDialog deleteDialog = new ConfirmDialog(adapter.context, adapter.context.getString(R.string.bi),
                adapter.context.getString(R.string.ni1), false,
                adapter.context.getString(R.string.yi13), adapter.context.getString(R.string.may33), true);
        deleteDialog.setListener(new UnbindDialogCallback(CoachUnbindDialogListener.this));
        deleteDialog.show();
    }
}
