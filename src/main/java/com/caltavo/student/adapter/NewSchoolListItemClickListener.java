/*
 * Routes a tap on a row of the new school list. A school whose city code is the fixed value 330600
 * opens web page type 6 when an account is logged in, or the login screen when none is; any other
 * school opens the detail screen for its id.
 */
package com.caltavo.student.adapter;

import android.content.Intent;
import android.view.View;

import com.rendatro.config.AppConstants;
import com.rendatro.bean.SchoolBean;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.student.SchoolDetailsNewActivity;
import com.caltavo.student.activity.student.WebActivity;

class NewSchoolListItemClickListener implements View.OnClickListener {

    final SchoolListNewAdapter adapter;

    final SchoolBean school;

    NewSchoolListItemClickListener(SchoolListNewAdapter adapter, SchoolBean school) {
        this.adapter = adapter;
        this.school = school;
    }

    @Override
    public void onClick(View v) {
        // The null check comes first, so a school without a city code falls through to the detail
        // screen instead of throwing.
        if (school.getCityCode() != null && school.getCityCode().equals("330600")) {
            // A non-null AppConstants.userAccount is the only login test made here.
            if (AppConstants.userAccount != null) {
                Intent intent = new Intent(adapter.context, WebActivity.class);
                intent.putExtra("type", 6);
                adapter.context.startActivity(intent);
            } else {
                Intent intent = new Intent(adapter.context, LoginActivity.class);
                adapter.context.startActivity(intent);
            }
        } else {
            SchoolDetailsNewActivity.start(adapter.context, String.valueOf(school.getId()), true);
        }
    }

}
