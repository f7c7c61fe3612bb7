/*
 * Click listener for a CoachListFragmentAdapter view: a view given it becomes clickable, yet a
 * click has no effect.
 */
package com.caltavo.student.adapter;

import android.view.View;

class CoachListFragmentEmptyClickListener implements View.OnClickListener {
    final CoachListFragmentAdapter adapter;
    CoachListFragmentEmptyClickListener(final CoachListFragmentAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
       
    }
}
