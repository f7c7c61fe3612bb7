/*
 * Applies each location fix to HomePageFragment while its needRelocate flag is set. It shows the
 * fix on the map and zooms there, maps the reported city name to a code through the fragment's
 * cityList, and loads coach details for that code. It then requeries coaches according to whether
 * the menu is loaded and which listPager page is showing. Finally it records the province and city
 * names in AppConstants.selectedCity and stores the point as both the fragment's current position
 * and the shared default position.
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
import com.caltavo.student.activity.student.MainActivity;

class HomePageLocationListener implements BDLocationListener {

    final HomePageFragment homePageFragment;

    HomePageLocationListener(HomePageFragment homePageFragment) {
        this.homePageFragment = homePageFragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if ((location != null) && (this.homePageFragment.baiduMap != null) && (this.homePageFragment.needRelocate)) {
            MyLocationData.Builder builder = new MyLocationData.Builder();
            builder.latitude(location.getLatitude());
            builder.longitude(location.getLongitude());
            builder.accuracy(0.0F);
            builder.direction(location.getDirection());
            builder.speed(location.getSpeed());
            MyLocationData locationData = builder.build();
            this.homePageFragment.baiduMap.setMyLocationData(locationData);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Every fix uses zoom level 12.
            this.homePageFragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 12.0F));
            SortModelBean city = new SortModelBean();
            if (location.getCity() != null) {
                city.setLabel(location.getCity());
                int i = 0;
                // Every entry is checked and the loop never breaks, so if names repeat, the code
                // of the last match wins. With no match, the city keeps its label but its code is
                // never set.
                while (i < this.homePageFragment.cityList.size()) {
                    if (((CityBean) this.homePageFragment.cityList.get(i)).getN().equals(location.getCity()))
                        city.setCode(((CityBean) this.homePageFragment.cityList.get(i)).getV());
                    i++;
                }
                MainActivity.sortModel = city;
                this.homePageFragment.loadCoachDetail(city.getCode());
            } else {
                // Without a city name, coach details load for this fixed code and
                // MainActivity.sortModel is left unchanged.
                this.homePageFragment.loadCoachDetail("330100");
            }
            // Before the menu loads, only pages 0 and 1 send a query, and page 1 uses type 0. Once
            // the menu is loaded, page n queries type n+1; for example, page 2 gives type 3. Any
            // other page sends no query.
            if (!this.homePageFragment.isMenuLoaded()) {
                if (this.homePageFragment.listPager.getCurrentItem() == 0) {
                    this.homePageFragment.queryCoachesNearby(latLng.longitude, latLng.latitude);
                } else if (this.homePageFragment.listPager.getCurrentItem() == 1) {
                    this.homePageFragment.queryCoachesByType(latLng.longitude, latLng.latitude, 0);
                }
            } else if (this.homePageFragment.listPager.getCurrentItem() == 0) {
                this.homePageFragment.queryCoachesByType(latLng.longitude, latLng.latitude, 1);
            } else if (this.homePageFragment.listPager.getCurrentItem() == 1) {
                this.homePageFragment.queryCoachesByType(latLng.longitude, latLng.latitude, 2);
            } else if (this.homePageFragment.listPager.getCurrentItem() == 2) {
                this.homePageFragment.queryCoachesByType(latLng.longitude, latLng.latitude, 3);
            } else if (this.homePageFragment.listPager.getCurrentItem() == 3) {
                this.homePageFragment.queryCoachesByType(latLng.longitude, latLng.latitude, 4);
            } else if (this.homePageFragment.listPager.getCurrentItem() == 4) {
                this.homePageFragment.queryCoachesByType(latLng.longitude, latLng.latitude, 5);
            } else if (this.homePageFragment.listPager.getCurrentItem() == 5) {
                this.homePageFragment.queryCoachesByType(latLng.longitude, latLng.latitude, 6);
            }
            AppConstants.selectedCity = String.format("%s%s", location.getProvince(), location.getCity());
            this.homePageFragment.currentLatLng = latLng;
            // defaultLatLng is static, so this point is shared by every HomePageFragment.
            HomePageFragment.defaultLatLng = this.homePageFragment.currentLatLng;
            // needRelocate stays true unless needRefreshMap is set, so later fixes keep moving the
            // map.
            if (this.homePageFragment.needRefreshMap)
                this.homePageFragment.needRelocate = false;
        }
    }
}
