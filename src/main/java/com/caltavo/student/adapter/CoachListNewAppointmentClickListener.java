/*
 * Click handler for a CoachListNewAdapter row that opens AppointmentActivity with the serialized
 * coach under coachBean.
 */
package com.caltavo.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendatro.bean.CoachBean;
import com.caltavo.student.activity.student.AppointmentActivity;

class CoachListNewAppointmentClickListener implements View.OnClickListener {
    final CoachListNewAdapter adapter;
    final CoachBean coach;
    CoachListNewAppointmentClickListener(final CoachListNewAdapter adapter, final CoachBean coach) {
        this.adapter = adapter;
        this.coach = coach;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AppointmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("coachBean", coach);
        // The adapter's classType is read at click time, so a change made to it after binding
        // still reaches the next screen.
        intent.putExtra("classType", adapter.classType);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
