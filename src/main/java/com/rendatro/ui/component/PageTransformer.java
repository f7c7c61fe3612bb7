/*
 * Callback that takes a page view and a float position so the page can be transformed visually.
 */
package com.rendatro.ui.component;

import android.view.View;

public interface PageTransformer {
    public void transformPage(View view, float position);
}
