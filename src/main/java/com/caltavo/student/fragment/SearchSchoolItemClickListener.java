/*
 * Opens school details for a tapped search result, passing the school's id as a string and false.
 */
package com.caltavo.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.caltavo.student.activity.student.SchoolDetailsNewActivity;

class SearchSchoolItemClickListener implements AdapterView.OnItemClickListener {

    final SearchSchoolFragment owner;

    SearchSchoolItemClickListener(SearchSchoolFragment base) {
        owner = base;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 converts the list position to a schools index, so position 1 is schools[0].
        SchoolDetailsNewActivity.start(owner.getActivity(), String.valueOf(owner.schools.get(position - 1).getId()),
                false);
    }

}
