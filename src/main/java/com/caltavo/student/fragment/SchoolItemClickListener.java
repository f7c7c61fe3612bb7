/*
 * Opens the school details screen for a tapped row of the school list, passing the school id as
 * text and false as the last argument.
 */
package com.caltavo.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.SchoolBean;
import com.caltavo.student.activity.student.SchoolDetailsNewActivity;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {

    final HomePageNewFragment homePageNewFragment;

    SchoolItemClickListener(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 maps a list row onto mapSchools; for example, row 1 maps to index 0.
        SchoolDetailsNewActivity.start(this.homePageNewFragment.getActivity(), String.valueOf(((SchoolBean) this.homePageNewFragment.mapSchools.get(position - 1)).getId()), false);
    }
}
