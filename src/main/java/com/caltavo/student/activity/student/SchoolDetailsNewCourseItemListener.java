/*
 * Opens CourseSetActivity for the selected position, passing the activity's packages list and
 * schoolId along with that position.
 */
package com.caltavo.student.activity.student;

import com.rendatro.ui.component.OnPositionSelectedListener;

class SchoolDetailsNewCourseItemListener implements OnPositionSelectedListener {

    final SchoolDetailsNewActivity activity;

    SchoolDetailsNewCourseItemListener(SchoolDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        CourseSetActivity.start(activity.context, activity.packages, position, activity.schoolId);
    }
}
