/*
 * Click listener whose handler does nothing, so a tap on the view it is attached to has no effect.
 */
package com.caltavo.student.adapter;

import android.view.View;

class NewSchoolListNoopClickListener implements View.OnClickListener {

    final SchoolListNewAdapter adapter;

    NewSchoolListNoopClickListener(SchoolListNewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Empty
    }

}
