/*
 * Callback receiving the new text as a String after a change.
 */
package com.rendatro.ui.component;

public interface OnTextChangedListener {
    public abstract void onTextChanged(String text);
}
