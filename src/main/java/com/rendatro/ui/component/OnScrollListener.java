/*
 * Callback taking a vertical scroll offset from TopFloatScrollView and its handler.
 */
package com.rendatro.ui.component;

public interface OnScrollListener {
    void onScrolled(int scrollY);
}
