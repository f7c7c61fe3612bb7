/*
 * Callback receiving a single integer index when an index changes.
 */
package com.rendatro.ui.component;

public interface OnIndexChangedListener {
    public abstract void onIndexChanged(int index);
}
