/*
 * Click handler that reads a tab index from the clicked view's Integer tag and passes it to
 * setSelected(index, true).
 */
package com.rendatro.ui.component;

import android.view.View;

class BottomTabClickListener implements View.OnClickListener {
    final BottomTabBar tabBar;

    BottomTabClickListener(BottomTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void onClick(View view) {
        final int index = (Integer) view.getTag();
        tabBar.setSelected(index, true);
    }
}
