/*
 * Click handler that opens AppointmentActivity for one coach from a CoachListAdapter row. It sends
 * the coach id as a string under cId and a class type under classType.
 */
package com.caltavo.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendatro.bean.CoachBean;
import com.caltavo.student.activity.student.AppointmentActivity;

class CoachAppointmentClickListener implements View.OnClickListener {
    final CoachListAdapter adapter;
    final CoachBean coach;
    CoachAppointmentClickListener(final CoachListAdapter adapter, final CoachBean coach) {
        this.adapter = adapter;
        this.coach = coach;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AppointmentActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("cId", String.valueOf(coach.getCid()));
        // The class type is read from the adapter's coupon at click time, not when the listener is
        // built; with no coupon the extra is -1.
        if (adapter.studentCouponBean != null) {
            intent.putExtra("classType", adapter.studentCouponBean.getClassType());
        } else {
            intent.putExtra("classType", -1);
        }

        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
