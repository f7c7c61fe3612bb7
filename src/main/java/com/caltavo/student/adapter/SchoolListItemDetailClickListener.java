/*
 * Opens the detail screen for the row's school by its id as a string, without the city or login
 * checks.
 */
package com.caltavo.student.adapter;

import android.view.View;

import com.rendatro.bean.SchoolBean;
import com.caltavo.student.activity.student.SchoolDetailsNewActivity;

class SchoolListItemDetailClickListener implements View.OnClickListener {

    final SchoolListAdapter adapter;

    final SchoolBean school;

    SchoolListItemDetailClickListener(SchoolListAdapter adapter, SchoolBean school) {
        this.adapter = adapter;
        this.school = school;
    }

    @Override
    public void onClick(View v) {
        SchoolDetailsNewActivity.start(adapter.context,String.valueOf(school.getId()),true);
    }

}
