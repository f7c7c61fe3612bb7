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

/**
 * Receives location fixes for the home page map. A fix is ignored unless it is non-null, the map
 * exists and needRelocate is set.
 */
class HomePageLocationListener implements BDLocationListener {

    final HomePageFragment homePageFragment;

    HomePageLocationListener(HomePageFragment paramHomePageFragment) {
        this.homePageFragment = paramHomePageFragment;
    }

    @Override
    public void onReceiveLocation(BDLocation paramBDLocation) {
        if ((paramBDLocation != null) && (this.homePageFragment.baiduMap != null) && (this.homePageFragment.needRelocate)) {
            MyLocationData.Builder localBuilder = new MyLocationData.Builder();
            localBuilder.latitude(paramBDLocation.getLatitude());
            localBuilder.longitude(paramBDLocation.getLongitude());
            // The fix's own accuracy is dropped, so the map always receives 0.
            localBuilder.accuracy(0.0F);
            localBuilder.direction(paramBDLocation.getDirection());
            localBuilder.speed(paramBDLocation.getSpeed());
            MyLocationData localMyLocationData = localBuilder.build();
            this.homePageFragment.baiduMap.setMyLocationData(localMyLocationData);
            LatLng localLatLng = new LatLng(paramBDLocation.getLatitude(), paramBDLocation.getLongitude());
            // Centres the map on the fix at zoom level 12.
            this.homePageFragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(localLatLng, 12.0F));
            SortModelBean localSortModelBean = new SortModelBean();
            if (paramBDLocation.getCity() != null) {
                localSortModelBean.setLabel(paramBDLocation.getCity());
                int i = 0;
                // Matches the city by name over the whole list. If several entries match, the last
                // one's code wins; if none match, no code is set.
                while (i < this.homePageFragment.cityList.size()) {
                    if (((CityBean) this.homePageFragment.cityList.get(i)).getN().equals(paramBDLocation.getCity()))
                        localSortModelBean.setCode(((CityBean) this.homePageFragment.cityList.get(i)).getV());
                    i++;
                }
                // Stored in a static on MainActivity, so other screens read the located city from
                // there.
                MainActivity.sortModel = localSortModelBean;
                this.homePageFragment.loadCoachDetail(localSortModelBean.getCode());
            } else {
                // Without a city name, coach details load for a fixed fallback code and sortModel
                // keeps its previous value.
                this.homePageFragment.loadCoachDetail("330100");
            }
            // Without the menu, page 0 queries nearby coaches and page 1 queries type 0. With the
            // menu, page n queries type n + 1; for example, page 2 gives type 3. Pages beyond
            // those listed trigger no query.
            if (!this.homePageFragment.isMenuLoaded()) {
                if (this.homePageFragment.listPager.getCurrentItem() == 0) {
                    this.homePageFragment.queryCoachesNearby(localLatLng.longitude, localLatLng.latitude);
                } else if (this.homePageFragment.listPager.getCurrentItem() == 1) {
                    this.homePageFragment.queryCoachesByType(localLatLng.longitude, localLatLng.latitude, 0);
                }
            } else if (this.homePageFragment.listPager.getCurrentItem() == 0) {
                this.homePageFragment.queryCoachesByType(localLatLng.longitude, localLatLng.latitude, 1);
            } else if (this.homePageFragment.listPager.getCurrentItem() == 1) {
                this.homePageFragment.queryCoachesByType(localLatLng.longitude, localLatLng.latitude, 2);
            } else if (this.homePageFragment.listPager.getCurrentItem() == 2) {
                this.homePageFragment.queryCoachesByType(localLatLng.longitude, localLatLng.latitude, 3);
            } else if (this.homePageFragment.listPager.getCurrentItem() == 3) {
                this.homePageFragment.queryCoachesByType(localLatLng.longitude, localLatLng.latitude, 4);
            } else if (this.homePageFragment.listPager.getCurrentItem() == 4) {
                this.homePageFragment.queryCoachesByType(localLatLng.longitude, localLatLng.latitude, 5);
            } else if (this.homePageFragment.listPager.getCurrentItem() == 5) {
                this.homePageFragment.queryCoachesByType(localLatLng.longitude, localLatLng.latitude, 6);
            }
            // Province and city are joined with no separator, so "A" and "B" give "AB". A null
            // part is formatted as the text "null".
            AppConstants.selectedCity = String.format("%s%s", paramBDLocation.getProvince(), paramBDLocation.getCity());
            this.homePageFragment.currentLatLng = localLatLng;
            // This is a static field, so every instance of the fragment shares the latest fix.
            HomePageFragment.defaultLatLng = this.homePageFragment.currentLatLng;
            // Relocating stops only when needRefreshMap is set. Otherwise every later fix
            // recentres the map and queries again.
            if (this.homePageFragment.needRefreshMap)
                this.homePageFragment.needRelocate = false;
        }
    }
}
