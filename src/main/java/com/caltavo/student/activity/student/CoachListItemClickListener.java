/*
 * Opens the tapped coach's details, passing the coupon's class type, or 0 when the activity has no
 * coupon.
 */
package com.caltavo.student.activity.student;

import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.CoachBean;

class CoachListItemClickListener implements AdapterView.OnItemClickListener {
    final CoachListActivity activity;

    CoachListItemClickListener(CoachListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The list position counts one row before the first coach, so position 3 opens coaches[2].
        int select = position - 1;
        int classType = 0;
        if (activity.coupon != null) {
            classType = activity.coupon.getClassType();
        }
        CoachDetailsNewActivity.startWithClassType(activity.context, classType, String.valueOf(((CoachBean) activity.coaches.get(select)).getCid()), null);
    }
}
