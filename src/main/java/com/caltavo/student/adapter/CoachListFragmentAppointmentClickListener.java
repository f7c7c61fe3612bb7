/*
 * Click handler for a CoachListFragmentAdapter row that opens AppointmentActivity with the whole
 * coach serialized under coachBean.
 */
package com.caltavo.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendatro.bean.CoachBean;
import com.caltavo.student.activity.student.AppointmentActivity;

class CoachListFragmentAppointmentClickListener implements View.OnClickListener {
    final CoachListFragmentAdapter adapter;
    final CoachBean coach;
    CoachListFragmentAppointmentClickListener(final CoachListFragmentAdapter adapter, final CoachBean coach) {
        this.adapter = adapter;
        this.coach = coach;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AppointmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("coachBean", coach);
        // adapter.pos is read when the click happens, not when the listener is built, so the
        // position extra is whatever the adapter holds at that moment.
        intent.putExtra("position", adapter.pos);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
