/*
 * Callback receiving the current progress together with its maximum value.
 */
package com.rendatro.ui.component;

public interface OnProgressChangedListener {
    public abstract void onProgressChanged(int progress, int maxProgress);
}
