/*
 * Supplies the banner's image loading by handing each URL and ImageView to the Universal Image
 * Loader singleton with the activity's imageOptions; banner clicks are ignored.
 */
package com.caltavo.student.activity.student;

import android.view.View;
import android.widget.ImageView;

import com.rendatro.bean.ADInfo;
import com.rendatro.ui.component.BannerCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

class SchoolDetailsImageLoader2 implements BannerCallback {
    final SchoolDetailsNewActivity activity;

    SchoolDetailsImageLoader2(SchoolDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(String resource, ImageView imageView) {
        ImageLoader.getInstance().displayImage(resource, imageView, activity.imageOptions);
    }

    /**
     * Tapping a banner image has no effect.
     */
    @Override
    public void onImageClick(ADInfo boutiqueEntity, int position, View view) {

    }
}
