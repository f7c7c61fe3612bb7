/*
 * Serves as the banner callback for the new home page. It loads each banner image through the
 * shared ImageLoader with the fragment's display options, and on a tap opens a screen chosen from
 * the entry's content. Content "openContent" opens the advert details screen with the title and
 * id, and any other non-blank content is opened as a web address in the web screen.
 */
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

class AdvertClickListener implements BannerCallback {

    final HomePageNewFragment homePageNewFragment;

    AdvertClickListener(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        // The stored image path is relative, so it is appended to a fixed host prefix before
        // loading.
        ImageLoader.getInstance().displayImage(String.format("%s%s", new Object[]{"http://cdn.example/", imageURL}), imageView, this.homePageNewFragment.imageOptions);
    }

    @Override
    public void onImageClick(ADInfo info, int position, View view) {
        String str = info.getContent();
        // Blank content means the tap opens nothing.
        if (!DataUtils.isBlank(str))
            if (str.equals("openContent")) {
                Intent detailsIntent = new Intent(this.homePageNewFragment.getActivity(), AdvertDetailsActivity.class);
                detailsIntent.putExtra("title", info.getTitle());
                detailsIntent.putExtra("id", info.getId());
                this.homePageNewFragment.startActivity(detailsIntent);
            } else {
                Intent webIntent = new Intent(this.homePageNewFragment.getActivity(), WebActivity.class);
                webIntent.putExtra("type", 0);
                webIntent.putExtra("title", info.getTitle());
                webIntent.putExtra("webSite", info.getContent());
                this.homePageNewFragment.startActivity(webIntent);
            }
    }
}
