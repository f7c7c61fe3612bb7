/*
 * Returns the tapped school to the caller: its label and id go into the result Intent under
 * "schoolLabel" and "schoolId" with RESULT_OK, and the search activity finishes.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SchoolSearchItemClickListener implements AdapterView.OnItemClickListener {
    final SchoolSearchActivity activity;

    SchoolSearchItemClickListener(SchoolSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes schoolList directly, so adapter rows must match that list one to one.
        intent.putExtra("schoolLabel", activity.schoolList.get(position).getLabel());
        intent.putExtra("schoolId", activity.schoolList.get(position).getId());
        activity.setResult(SchoolSearchActivity.RESULT_OK, intent);
        activity.finish();
    }
}
