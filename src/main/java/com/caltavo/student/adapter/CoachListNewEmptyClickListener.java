/*
 * Click listener for a CoachListNewAdapter view whose onClick is empty, so clicks on that view
 * have no effect.
 */
package com.caltavo.student.adapter;

import android.view.View;

class CoachListNewEmptyClickListener implements View.OnClickListener {
    final CoachListNewAdapter adapter;
    CoachListNewEmptyClickListener(final CoachListNewAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
       
    }
}
