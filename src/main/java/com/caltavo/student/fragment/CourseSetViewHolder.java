/*
 * Holds one course-set row's views; the holder is created once per inflated row and kept in the
 * row's tag, and the detail listener reads detailLayout from it.
 */
package com.caltavo.student.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

class CourseSetViewHolder {
    final CourseSetFragment fragment;
    LinearLayout clickLayout;
    LinearLayout detailLayout;
    TextView labelText;
    TextView noteText;
    TextView priceText;
    TextView registerButton;
    TextView simpleNoteText;

    CourseSetViewHolder(CourseSetFragment fragment) {
        this.fragment = fragment;
    }
}
