/*
 * Opens the tapped result's details for a result with request code 1 and the filter-coach title.
 * The position is offset by one, so position 1 opens coaches[0].
 */
package com.caltavo.student.activity.student;

import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.CoachBean;
import com.caltavo.student.R;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final CoachSearchActivity activity;

    SearchItemClickListener(CoachSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        CoachDetailsNewActivity.startForResult(activity, String.valueOf(((CoachBean) activity.coaches.get(position - 1)).getCid()), activity.getString(R.string.student_filter_coach), 1);
    }
}
