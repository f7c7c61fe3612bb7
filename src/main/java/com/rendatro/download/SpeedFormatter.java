/*
 * Turns a byte count over elapsed milliseconds into a bytes-per-second string.
 */
package com.rendatro.download;

import java.text.DecimalFormat;

public class SpeedFormatter {

    public static String formatSpeed(float speed, long time) {
        float value = speed / (time / 1000.0F);
        DecimalFormat fnum = new DecimalFormat();
        // For example, 2048 bytes in 1000 ms gives 2048, which falls in the second band and prints
        // "2.00KB/S". At 1 GiB/s or more the value becomes 0.
        if (value < 1024) {
            fnum.applyPattern("0.00B/S");
        } else if (value < (1024 * 1024)) {

            value /= 1024;
            fnum.applyPattern("0.00KB/S");
        } else if (value < (1024 * 1024 * 1024)) {

            value = value / (1024 * 1024);
            fnum.applyPattern("0.00M/S");
        } else {
            value = 0;
        }
        return fnum.format(value);
    }
}
