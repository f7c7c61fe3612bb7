package com.rendatro.ui.component;

/**
     * Struct for keeping track of pager items.
     */
    class ItemInfo {
        Object object;
        /**
         * ItemOrderComparator sorts items by this value, in ascending order.
         */
        int position;
        boolean scrolling;
        float widthFactor;
        float offset;
    }
