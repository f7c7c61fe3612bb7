package com.caltavo.student.fragment;

import com.baidu.mapapi.map.Marker;

/**
 * The delayed second step of a marker tap. It passes the marker to toggleMapDetail with both flags
 * false.
 */
class MarkerDeselectTask implements Runnable {

    final Marker marker;
    final MarkerClickListener2 listener;

    MarkerDeselectTask(MarkerClickListener2 paramMarkerClickListener2, Marker paramMarker) {
        this.listener = paramMarkerClickListener2;
        this.marker = paramMarker;
    }

    @Override
    public void run() {
        this.listener.homePageNewFragment.toggleMapDetail(this.marker, false, false);
    }
}
