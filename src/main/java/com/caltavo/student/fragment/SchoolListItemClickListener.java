/*
 * Opens school details when a row of SchoolListItemFragment's list is tapped, passing the school's
 * id as a string and false.
 */
package com.caltavo.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.caltavo.student.activity.student.SchoolDetailsNewActivity;

class SchoolListItemClickListener implements AdapterView.OnItemClickListener {

    final SchoolListItemFragment owner;

    SchoolListItemClickListener(SchoolListItemFragment base) {
        owner = base;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position 1 maps to schools index 0, so list positions are offset by one from the
        // data.
        SchoolDetailsNewActivity.start(owner.getActivity(), String.valueOf(owner.schools.get(position - 1).getId()),
                false);
    }
}
