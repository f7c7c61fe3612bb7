/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory: a marker image by resource id. Nothing
 * is drawn on the stand-in map, so the image is not decoded.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
