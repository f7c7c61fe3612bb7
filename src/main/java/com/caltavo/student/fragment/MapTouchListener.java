/*
 * Receives map touch events and does nothing with them.
 */
package com.caltavo.student.fragment;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;

class MapTouchListener implements BaiduMap.OnMapTouchListener {
final HomePageFragment fragment;

MapTouchListener(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public void onTouch(MotionEvent event) {
}

}
