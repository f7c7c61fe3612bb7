/*
 * Callback receiving the integer position of a selected entry.
 */
package com.rendatro.ui.component;

public interface OnSelectListener {
    public abstract void onSelected(int position);
}
