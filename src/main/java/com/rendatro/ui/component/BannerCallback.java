package com.rendatro.ui.component;

import android.view.View;
import android.widget.ImageView;

import com.rendatro.bean.ADInfo;

/**
 * What ImageCycleView asks of its owner: loading each banner image and handling a tap on one.
 */
public interface BannerCallback {
    /**
     * Loads the image at imageURL (ADInfo.getFileUrl) into imageView.
     */
    void displayImage(String imageURL, ImageView imageView);

    /**
     * Receives the tapped banner, its position in the list given to setImageResources and its
     * view.
     */
    void onImageClick(ADInfo info, int position, View imageView);
}
