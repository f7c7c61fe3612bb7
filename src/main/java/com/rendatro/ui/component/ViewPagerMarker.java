package com.rendatro.ui.component;

/**
 * Marker/tagging interface
 */
interface ViewPagerMarker {
}
