package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.rendatro.bean.ADInfo;
import com.rendatro.helper.DataUtils;
import com.rendatro.ui.component.BannerCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.activity.student.AdvertDetailsActivity;
import com.caltavo.student.activity.student.WebActivity;

/**
 * Loads banner images from a fixed base URL and routes clicks by the content that AdvertCallback2
 * set.
 */
class AdvertClickListener implements BannerCallback {

    final HomePageNewFragment homePageNewFragment;

    AdvertClickListener(HomePageNewFragment paramHomePageNewFragment) {
        this.homePageNewFragment = paramHomePageNewFragment;
    }

    @Override
    public void displayImage(String paramString, ImageView paramImageView) {
        ImageLoader.getInstance().displayImage(String.format("%s%s", new Object[]{"http://cdn.example/", paramString}), paramImageView, this.homePageNewFragment.imageOptions);
    }

    @Override
    public void onImageClick(ADInfo paramADInfo, int paramInt, View paramView) {
        String str = paramADInfo.getContent();
        // Blank content means the click does nothing.
        if (!DataUtils.isBlank(str))
            if (str.equals("openContent")) {
                Intent localIntent2 = new Intent(this.homePageNewFragment.getActivity(), AdvertDetailsActivity.class);
                localIntent2.putExtra("title", paramADInfo.getTitle());
                localIntent2.putExtra("id", paramADInfo.getId());
                this.homePageNewFragment.startActivity(localIntent2);
            } else {
                Intent localIntent1 = new Intent(this.homePageNewFragment.getActivity(), WebActivity.class);
                localIntent1.putExtra("type", 0);
                localIntent1.putExtra("title", paramADInfo.getTitle());
                localIntent1.putExtra("webSite", paramADInfo.getContent());
                this.homePageNewFragment.startActivity(localIntent1);
            }
    }
}
