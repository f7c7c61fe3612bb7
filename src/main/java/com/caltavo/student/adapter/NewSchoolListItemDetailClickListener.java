/*
 * Opens the school detail screen for the row's school, passing its id as a string, with none of
 * the city or login checks the row listener makes.
 */
package com.caltavo.student.adapter;

import android.view.View;

import com.rendatro.bean.SchoolBean;
import com.caltavo.student.activity.student.SchoolDetailsNewActivity;

class NewSchoolListItemDetailClickListener implements View.OnClickListener {

    final SchoolListNewAdapter adapter;

    final SchoolBean school;

    NewSchoolListItemDetailClickListener(SchoolListNewAdapter adapter, SchoolBean school) {
        this.adapter = adapter;
        this.school = school;
    }

    @Override
    public void onClick(View v) {
        SchoolDetailsNewActivity.start(adapter.context,String.valueOf(school.getId()),true);
    }

}
