/*
 * Click listener attached to each row's letter header; its onClick takes no action.
 */
package com.rendatro.adapter;

import android.view.View;

class SortItemClickListener implements View.OnClickListener{
    final SortAdapter adapter;

    SortItemClickListener(SortAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
