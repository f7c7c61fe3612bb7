/*
 * Great-circle distance in meters between two points, each given as longitude then latitude in
 * degrees, using the haversine formula.
 */
package com.rendatro.helper;

/**
 * Geo 帮助类
 *
 */
public class GeoUtils {
    private static double toRadians(double num) {
        return (num*Math.PI)/(180L);
    }

    public static double distanceMeters(double fromLng, double fromLat, double toLng, double toLat) {
        double fromLat0 = toRadians(fromLat);
        double toLat0 = toRadians(toLat);
        double diffLat = fromLat0 - toLat0;
        double fromLng0 = toRadians(fromLng);
        double toLng0 = toRadians(toLng);
        double diffLng = fromLng0 - toLng0;

        double d1 = Math.pow(Math.sin(diffLat/2), 2);
        double d2 = Math.cos(fromLat0) * Math.cos(toLat0);
        double d3 = d2 * Math.pow(Math.sin(diffLng/2), 2);

        double s = 2 * Math.asin(Math.sqrt(d1 + d3));
        // Scales the central angle by 6378137 m, the WGS-84 equatorial radius, then rounds to four
        // decimal places.
        s = s * 6378137;
        long value = (long)(Math.round(s * 10000));

        return value/10000.0;
    }
}
