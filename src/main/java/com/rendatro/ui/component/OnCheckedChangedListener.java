/*
 * Callback taking the new checked state; SwitchGestureListener calls it after a tap.
 */
package com.rendatro.ui.component;

public interface OnCheckedChangedListener {
    void onCheckedChanged(boolean isChecked);
}
