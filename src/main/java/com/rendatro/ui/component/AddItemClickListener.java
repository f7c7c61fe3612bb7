/*
 * Forwards a click to the layout's tab listener with the clicked view's Integer tag as the index;
 * clicks are ignored while no listener is set.
 */
package com.rendatro.ui.component;

import android.view.View;

class AddItemClickListener implements View.OnClickListener {
    final AddItemLayout layout;

    AddItemClickListener(AddItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.mOnItemClickListener != null) {
            layout.mOnItemClickListener.onTabSelected((Integer) view.getTag());
        }
    }
}
