/*
 * Handles clicks and image loading for the banner that AdvertCallback fills. When content is the
 * "openContent" marker, a click opens AdvertDetailsActivity with the title and id. Any other
 * non-blank content opens WebActivity with that content as the web address, and blank content does
 * nothing. Images load through Universal Image Loader with the fragment's display options.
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

class AdvertListener implements BannerCallback {
final HomePageFragment fragment;

AdvertListener(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public void onImageClick(ADInfo info, int position, View imageView) {
	String content = info.getContent();
	if (!DataUtils.isBlank(content))
		if (content.equals("openContent")) {
			Intent intent = new Intent(fragment.getActivity(),
					AdvertDetailsActivity.class);
			intent.putExtra("title", info.getTitle());
			intent.putExtra("id", info.getId());
			fragment.startActivity(intent);
		} else {
			Intent intent = new Intent(fragment.getActivity(),
					WebActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("title", info.getTitle());
			intent.putExtra("webSite", info.getContent());
			fragment.startActivity(intent);
		}
}

@Override
public void displayImage(String imageURL, ImageView imageView) {
	// The host already ends in a slash, so a relative path such as "ad/1.jpg" is appended as it
	// stands.
	ImageLoader.getInstance().displayImage(
			String.format("%s%s", "http://img.cdn.example/", imageURL),
			imageView, fragment.imageOptions);
}

}
