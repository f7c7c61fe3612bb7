/*
 * Callback taking a tab index; AddItemClickListener passes the clicked view's tag.
 */
package com.rendatro.ui.component;

public interface OnTabSelectedListener {
    public abstract void onTabSelected(int index);
}
