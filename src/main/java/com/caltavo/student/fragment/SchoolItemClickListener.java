package com.caltavo.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.SchoolBean;
import com.caltavo.student.activity.student.SchoolDetailsNewActivity;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {

    final HomePageNewFragment homePageNewFragment;

    SchoolItemClickListener(HomePageNewFragment paramHomePageNewFragment) {
        this.homePageNewFragment = paramHomePageNewFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The header takes position 0, so row 1 opens mapSchools index 0. The id is passed as a
        // string.
        SchoolDetailsNewActivity.start(this.homePageNewFragment.getActivity(), String.valueOf(((SchoolBean) this.homePageNewFragment.mapSchools.get(paramInt - 1)).getId()), false);
    }
}
