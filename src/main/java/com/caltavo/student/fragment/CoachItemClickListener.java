/*
 * Opens the coach details screen for a tapped row of the home page's coach list, passing the class
 * type currently selected in the filter.
 */
package com.caltavo.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.ClassTypeBean;
import com.rendatro.bean.CoachBean;
import com.caltavo.student.activity.student.CoachDetailsNewActivity;

class CoachItemClickListener implements AdapterView.OnItemClickListener {

    final HomePageNewFragment homePageNewFragment;

    CoachItemClickListener(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list view's header takes position 0
        position -= 1;
        // A class type of -1 is passed when no class types are loaded; otherwise the selected
        // tab's code is used.
        int i = -1;
        if (this.homePageNewFragment.classTypes.size() > 0)
            i = ((ClassTypeBean) this.homePageNewFragment.classTypes.get(this.homePageNewFragment.classAdapter.getPos())).getCode();
        CoachDetailsNewActivity.startWithClassType(this.homePageNewFragment.getActivity(), i, String.valueOf(((CoachBean) this.homePageNewFragment.coachList.get(position)).getCid()), null);
    }
}
