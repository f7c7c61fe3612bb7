/*
 * A map touch listener bound to the new home page fragment that ignores every touch event.
 */
package com.caltavo.student.fragment;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class MapTouchListener2 implements BaiduMap.OnMapTouchListener {

    final HomePageNewFragment homePageNewFragment;

    MapTouchListener2(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onTouch(MotionEvent event) {
    }
}
