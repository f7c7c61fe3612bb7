/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker. Nothing is drawn on the
 * stand-in map, so it holds no image; the app only hands it on.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
