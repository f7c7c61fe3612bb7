/*
 * Click listener whose handler does nothing, so taps on the view it is set on are swallowed.
 */
package com.caltavo.student.adapter;

import android.view.View;

class SchoolListNoopClickListener implements View.OnClickListener {

    final SchoolListAdapter adapter;

    SchoolListNoopClickListener(SchoolListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Empty
    }

}
