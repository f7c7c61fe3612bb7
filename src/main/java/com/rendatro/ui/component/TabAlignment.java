/*
 * Integer codes for left, centre and right tab alignment, numbered 0 to 2.
 */
package com.rendatro.ui.component;

public class TabAlignment {
    public static int MODE_LEFT = 0;
    public static int MODE_CENTER = 1;
    public static int MODE_RIGHT = 2;
}
