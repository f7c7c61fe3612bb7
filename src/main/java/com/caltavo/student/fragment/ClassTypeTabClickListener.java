/*
 * Handles a tap on a class-type tab in the home page filter. A new tab is highlighted and its
 * gearbox options are loaded, and the gearbox selection is cleared until the user picks one.
 */
package com.caltavo.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.ClassTypeBean;

class ClassTypeTabClickListener implements AdapterView.OnItemClickListener {

    final HomePageNewFragment homePageNewFragment;

    ClassTypeTabClickListener(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the tab that is already selected does nothing, so the current gearbox choice is
        // kept.
        if (position != this.homePageNewFragment.classAdapter.getPos()) {
            this.homePageNewFragment.classAdapter.setPos(position);
            this.homePageNewFragment.classAdapter.notifyDataSetChanged();
            this.homePageNewFragment.loadGearBoxes((ClassTypeBean) this.homePageNewFragment.classTypes.get(position));
            this.homePageNewFragment.savedTypePos = this.homePageNewFragment.typeAdapter.getPos();
            this.homePageNewFragment.typeAdapter.setPos(-1);
            this.homePageNewFragment.typeAdapter.notifyDataSetChanged();
        }
    }
}
