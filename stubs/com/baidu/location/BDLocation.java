/*
 * Stand-in for the Baidu location SDK's BDLocation: one position fix with its city and province.
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String province;

    BDLocation(double latitude, double longitude, String city, String province) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.province = province;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The stand-in's fix does not move, so it has no heading. */
    public float getDirection() {
        return 0f;
    }

    /** The stand-in's fix does not move. */
    public float getSpeed() {
        return 0f;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
