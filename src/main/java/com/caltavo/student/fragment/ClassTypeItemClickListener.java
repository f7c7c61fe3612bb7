package com.caltavo.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.ClassTypeBean;
import com.rendatro.bean.GearBoxBean;

/**
 * Handles a gearbox choice. The class comes from the class adapter's current position and the
 * gearbox from the clicked row.
 */
class ClassTypeItemClickListener implements AdapterView.OnItemClickListener {

    final HomePageNewFragment homePageNewFragment;

    ClassTypeItemClickListener(HomePageNewFragment paramHomePageNewFragment) {
        this.homePageNewFragment = paramHomePageNewFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        homePageNewFragment.typeAdapter.setPos(paramInt);
        homePageNewFragment.typeAdapter.notifyDataSetChanged();
        ClassTypeBean typeBean = (ClassTypeBean) homePageNewFragment.classTypes.get(homePageNewFragment.classAdapter.getPos());
        GearBoxBean localGearBoxBean = (GearBoxBean) homePageNewFragment.gearBoxes.get(paramInt);
        // This key is also used for the coach cache. Class code 3 and gearbox "A" give "3_A".
        homePageNewFragment.queryKey = String.format("%s_%s", new Object[]{Integer.valueOf(typeBean.getCode()), localGearBoxBean.getGearboxCd()});
        homePageNewFragment.savedClassPos = homePageNewFragment.classAdapter.getPos();
        homePageNewFragment.savedTypePos = homePageNewFragment.typeAdapter.getPos();
        homePageNewFragment.coachAdapter.setClassType(typeBean.getCode());
        homePageNewFragment.refreshMarkers();
        // The label is the class label followed directly by the gearbox label.
        homePageNewFragment.classTypeText.setText(String.format("%s%s", new Object[]{typeBean.getLabel(), localGearBoxBean.getGearboxLabel()}));
        homePageNewFragment.toggleFilterPanel(false);
    }
}
