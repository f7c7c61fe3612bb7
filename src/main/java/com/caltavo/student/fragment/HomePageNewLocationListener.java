/*
 * Applies a location fix to the new home page while locatePending is set. It shows the fix on the
 * map, zooms to it, matches the reported city name to a code in cityList, stores that city and
 * loads coach details. It then clears and reloads the page's lists around the fix. locatePending
 * is cleared only when locateCenterPending is set; otherwise every later fix repeats this work.
 */
package com.caltavo.student.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.rendatro.bean.CityBean;
import com.rendatro.bean.SortModelBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.activity.student.MainActivity;

class HomePageNewLocationListener implements BDLocationListener {

    final HomePageNewFragment homePageNewFragment;

    HomePageNewLocationListener(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if ((location != null) && (this.homePageNewFragment.baiduMap != null) && (this.homePageNewFragment.locatePending)) {
            MyLocationData.Builder builder = new MyLocationData.Builder();
            builder.latitude(location.getLatitude());
            builder.longitude(location.getLongitude());
            builder.accuracy(0.0F);
            builder.direction(location.getDirection());
            builder.speed(location.getSpeed());
            MyLocationData locationData = builder.build();
            this.homePageNewFragment.baiduMap.setMyLocationData(locationData);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            this.homePageNewFragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 12.0F));
            SortModelBean city = new SortModelBean();
            if (location.getCity() != null) {
                city.setLabel(location.getCity());
                int i = 0;
                // Every entry is checked without a break, so the code of the last matching name is
                // used; with no match, the code stays unset.
                while (i < this.homePageNewFragment.cityList.size()) {
                    if (((CityBean) this.homePageNewFragment.cityList.get(i)).getN().equals(location.getCity()))
                        city.setCode(((CityBean) this.homePageNewFragment.cityList.get(i)).getV());
                    i++;
                }
                MainActivity.sortModel = city;
                // The located city is kept for the city list's "located city" row.
                PrefsStore.saveCity(this.homePageNewFragment.getActivity(), city);
                this.homePageNewFragment.loadCoachDetail(city.getCode());
            } else {
                // With no city name, details load for this fixed code, and the new SortModelBean,
                // with no code set, still supplies selectedCity below.
                this.homePageNewFragment.loadCoachDetail("330100");
            }
            // Here selectedCity holds the matched city code, not province and city names. It is set,
            // with the fix's point, before the reload, whose requests carry both.
            AppConstants.selectedCity = city.getCode();
            this.homePageNewFragment.defaultLatLng = latLng;
            // Setting reloadPending before the reload means that a map-status change which
            // finishes while the flag is still set, such as the zoom animation above, does not
            // start a second reload.
            this.homePageNewFragment.reloadPending = true;
            if (this.homePageNewFragment.reloadPending)
                this.homePageNewFragment.clearAndReload();
            if (this.homePageNewFragment.locateCenterPending)
                this.homePageNewFragment.locatePending = false;
        }
    }
}
