/*
 * Stand-in for the Baidu map SDK's MarkerOptions: the position of a marker to add (nothing is drawn,
 * so the icon is not kept).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** The stand-in map is flat, so the perspective setting changes nothing. */
    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(position);
    }
}
