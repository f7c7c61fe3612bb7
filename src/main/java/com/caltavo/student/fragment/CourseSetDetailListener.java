/*
 * Forwards a tap on a course-set row to the fragment's toggleExpand with that row's position and
 * measured note height, both fixed when the adapter bound the row. The detail layout is read from
 * the shared holder array only when the tap happens.
 */
package com.caltavo.student.fragment;

import android.view.View;

class CourseSetDetailListener implements View.OnClickListener {
    final CourseSetAdapter adapter;
    final CourseSetViewHolder[] holder;
    final int position;
    final int setNoteHeight;

    CourseSetDetailListener(CourseSetAdapter courseSetAdapter, CourseSetViewHolder[] holder, int position, int setNoteHeight) {
        this.adapter = courseSetAdapter;
        this.holder = holder;
        this.position = position;
        this.setNoteHeight = setNoteHeight;
    }

    @Override
    public void onClick(View arg0) {
        this.adapter.fragment.toggleExpand(this.holder[0].detailLayout, this.position, this.setNoteHeight);
    }
}
