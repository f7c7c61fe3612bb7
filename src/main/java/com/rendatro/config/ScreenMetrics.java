package com.rendatro.config;

/**
 * This class is intended to hold metrics data for the device.
 *
 */
public class ScreenMetrics {
    public static int width;
    public static int height;
    public static float scale;
}
