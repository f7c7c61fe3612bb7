/*
 * Lets the school details banner load its pictures with Universal Image Loader, using the
 * activity's imageOptions; image clicks are ignored.
 */
package com.caltavo.student.activity.student;

import android.view.View;
import android.widget.ImageView;

import com.rendatro.bean.ADInfo;
import com.rendatro.ui.component.BannerCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

class SchoolDetailsImageLoader implements BannerCallback {

    final SchoolDetailsActivity activity;

    SchoolDetailsImageLoader(SchoolDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(ADInfo adInfo, int position, View view) {
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        // The shared ImageLoader singleton must already be initialized before the banner asks for
        // images.
        ImageLoader.getInstance().displayImage(url, imageView, activity.imageOptions);
    }
}
