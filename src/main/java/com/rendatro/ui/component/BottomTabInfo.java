/*
 * Pairs integer left and right values with their owning tab bar.
 */
package com.rendatro.ui.component;

class BottomTabInfo {
    int left;
    int right;
    final BottomTabBar tabBar;

    BottomTabInfo(BottomTabBar tabBar) {
        this.tabBar = tabBar;
    }
}
