/*
 * Forwards a click to the layout's position listener with the clicked view's Integer tag as the
 * position; clicks are ignored while no listener is set.
 */
package com.rendatro.ui.component;

import android.view.View;

class AddCourseSetClickListener implements View.OnClickListener {
    final AddCourseSetLayout layout;

    AddCourseSetClickListener(AddCourseSetLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.mOnItemClickListener != null) {
            layout.mOnItemClickListener.onPositionSelected((Integer) view.getTag());
        }
    }
}
