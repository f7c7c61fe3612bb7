/*
 * The delayed step of a marker tap: run calls toggleMapDetail with the saved marker and both flags
 * false. It reaches the fragment through the listener that posted it.
 */
package com.caltavo.student.fragment;

import com.baidu.mapapi.map.Marker;

class MarkerDeselectTask implements Runnable {

    final Marker marker;
    final MarkerClickListener2 listener;

    MarkerDeselectTask(MarkerClickListener2 listener, Marker marker) {
        this.listener = listener;
        this.marker = marker;
    }

    @Override
    public void run() {
        this.listener.homePageNewFragment.toggleMapDetail(this.marker, false, false);
    }
}
