/*
 * Opens coach details when a row of CoachListItemFragment's list is tapped.
 */
package com.caltavo.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.caltavo.student.activity.student.CoachDetailsNewActivity;

class CoachListItemClickListener implements AdapterView.OnItemClickListener {

    final CoachListItemFragment owner;

    CoachListItemClickListener(CoachListItemFragment base) {
        owner = base;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position 1 maps to coaches index 0. The fragment's "position" argument is passed as
        // the class type, with no city code.
        CoachDetailsNewActivity.startWithClassType(owner.getActivity(), owner.getArguments().getInt("position"), String.valueOf(owner.coaches.get(position - 1).getCid()), null);
    }

}
