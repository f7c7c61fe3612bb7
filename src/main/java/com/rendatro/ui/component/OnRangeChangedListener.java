/*
 * Callback receiving range bounds together with the left and right pin values.
 */
package com.rendatro.ui.component;

public interface OnRangeChangedListener {
    void onRangeChanged(int min, int max, int leftPinValue, int rightPinValue);
}
