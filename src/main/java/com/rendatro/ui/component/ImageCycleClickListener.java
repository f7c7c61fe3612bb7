package com.rendatro.ui.component;

import android.view.View;

import com.rendatro.bean.ADInfo;

/**
 * Passes a tap on one banner page to the BannerCallback with that page's ADInfo and position.
 */
class ImageCycleClickListener implements View.OnClickListener {
    final BannerCallback callback;
    final ADInfo info;
    final int position;

    ImageCycleClickListener(BannerCallback callback, ADInfo info, int position) {
        this.callback = callback;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onImageClick(info, position, v);
    }
}
