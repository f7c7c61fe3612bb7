/*
 * Booking click handler for CoachListNewAdapter rows that routes by the adapter's city code. Code
 * 330600 goes to WebActivity with type 6 when AppConstants.userAccount is set, and to
 * LoginActivity otherwise. Any other code opens AppointmentActivity for this coach.
 */
package com.caltavo.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rendatro.bean.CoachBean;
import com.rendatro.config.AppConstants;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.student.AppointmentActivity;
import com.caltavo.student.activity.student.WebActivity;

class CoachListNewBookClickListener implements View.OnClickListener {
    final CoachListNewAdapter adapter;
    final CoachBean coach;
    CoachListNewBookClickListener(final CoachListNewAdapter adapter, final CoachBean coach) {
        this.adapter = adapter;
        this.coach = coach;
    }
    @Override
    public void onClick(View v) {

        // adapter.cityCode must be non-null, since equals is invoked on it rather than on the
        // literal.
        if(adapter.cityCode.equals("330600")){
            if(AppConstants.userAccount != null){
                Intent intentZhong = new Intent(adapter.context, WebActivity.class);
                intentZhong.putExtra("type", 6);
                adapter.context.startActivity(intentZhong);
            }else{
                Intent intentZhong = new Intent(adapter.context, LoginActivity.class);
                adapter.context.startActivity(intentZhong);
            }
        }else{
            Intent intent = new Intent(adapter.context, AppointmentActivity.class);
            Bundle bundle = new Bundle();
            // The coach id is sent as a string; classType carries the coupon's class type, or -1
            // when the adapter holds no coupon.
            intent.putExtra("cId", String.valueOf(coach.getCid()));
            if (adapter.studentCouponBean != null) {
                intent.putExtra("classType", adapter.studentCouponBean.getClassType());
            } else {
                intent.putExtra("classType", -1);
            }
            intent.putExtras(bundle);
            adapter.context.startActivity(intent);

        }
    }
}
