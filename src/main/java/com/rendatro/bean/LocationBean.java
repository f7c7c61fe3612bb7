/*
 * Serializable point of two doubles; both read 0.0 until set, which is itself a valid coordinate,
 * not a missing one.
 */
package com.rendatro.bean;

import java.io.Serializable;

/**
 * x is the longitude and y the latitude.
 */
public class LocationBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
