/*
 * Handles a tap on a gearbox option in the home page's class filter. It marks the chosen row,
 * builds the query key from the selected class type and gearbox, remembers both positions, points
 * the coach adapter at the class type, refreshes the map markers, shows the combined label and
 * closes the filter panel.
 */
package com.caltavo.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.ClassTypeBean;
import com.rendatro.bean.GearBoxBean;

class ClassTypeItemClickListener implements AdapterView.OnItemClickListener {

    final HomePageNewFragment homePageNewFragment;

    ClassTypeItemClickListener(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        homePageNewFragment.typeAdapter.setPos(position);
        homePageNewFragment.typeAdapter.notifyDataSetChanged();
        ClassTypeBean typeBean = (ClassTypeBean) homePageNewFragment.classTypes.get(homePageNewFragment.classAdapter.getPos());
        GearBoxBean gearBox = (GearBoxBean) homePageNewFragment.gearBoxes.get(position);
        // The key joins the class code and gearbox code with an underscore; for example, code 2
        // and gearbox "A" give "2_A". The same key indexes coachCache.
        homePageNewFragment.queryKey = String.format("%s_%s", new Object[]{Integer.valueOf(typeBean.getCode()), gearBox.getGearboxCd()});
        homePageNewFragment.savedClassPos = homePageNewFragment.classAdapter.getPos();
        homePageNewFragment.savedTypePos = homePageNewFragment.typeAdapter.getPos();
        homePageNewFragment.coachAdapter.setClassType(typeBean.getCode());
        homePageNewFragment.refreshMarkers();
        homePageNewFragment.classTypeText.setText(String.format("%s%s", new Object[]{typeBean.getLabel(), gearBox.getGearboxLabel()}));
        homePageNewFragment.toggleFilterPanel(false);
    }
}
