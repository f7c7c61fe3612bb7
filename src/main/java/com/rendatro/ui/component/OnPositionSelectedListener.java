/*
 * Callback taking a position; AddCourseSetClickListener passes the clicked view's tag.
 */
package com.rendatro.ui.component;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
