/*
 * Click handler for CoachListNewAdapter that opens AppointmentActivity through adapter.activity
 * rather than adapter.context, so the launch needs that field to be set.
 */
package com.caltavo.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendatro.bean.CoachBean;
import com.caltavo.student.activity.student.AppointmentActivity;

class CoachListNewDirectAppointmentClickListener implements View.OnClickListener {
    final CoachListNewAdapter adapter;
    final CoachBean coach;
    CoachListNewDirectAppointmentClickListener(final CoachListNewAdapter adapter, final CoachBean coach) {
        this.adapter = adapter;
        this.coach = coach;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AppointmentActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("cId", String.valueOf(coach.getCid()));
        // With a coupon on the adapter its class type is forwarded; without one classType is -1,
        // so the receiving screen can tell the two cases apart.
        if (adapter.studentCouponBean != null) {
            intent.putExtra("classType", adapter.studentCouponBean.getClassType());
        } else {
            intent.putExtra("classType", -1);
        }
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
