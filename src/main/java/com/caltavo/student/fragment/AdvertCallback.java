/*
 * Turns a successful advert response into home-page banner entries. Each AdvertBean becomes an
 * ADInfo in the fragment's shared adList, and the list is then handed to the image cycle view with
 * the fragment's click listener. An empty result shows a default background instead. Failed and
 * non-success responses leave the banner untouched.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.ADInfo;
import com.rendatro.bean.AdvertBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class AdvertCallback implements ResultCallback<NetBaseBean> {
final HomePageFragment fragment;

AdvertCallback(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public void onFailure() {

}

@Override
public void onSuccess(NetBaseBean result) {
	if (result.isSuccess()) {
		try {
			// Parsing runs before the clear, so a JSONException keeps the previous adverts in
			// adList.
			ArrayList<AdvertBean> list = result
					.getArrayData(AdvertBean.class);
			if (fragment.adList.size() > 0)
				fragment.adList.clear();
			for (int i = 0; i < list.size(); i++) {
				ADInfo info = new ADInfo();
				AdvertBean bean = list.get(i);
				info.setFileUrl(bean.getImageUrl1());
				info.setTitle(bean.getTitle());
				info.setId(String.valueOf(bean.getId()));
				// Type code 2 stores the link URL as content and code 1 stores the "openContent"
				// marker, which AdvertListener uses to choose the screen to open; any other code
				// sets no content.
				if (bean.getTypeCd() == 2)
					info.setContent(bean.getLinkUrl());
				else if (bean.getTypeCd() == 1)
					info.setContent("openContent");
				fragment.adList.add(info);
			}
			if (fragment.adList.size() > 0)
				fragment.imageCycleView.setImageResources(
						fragment.adList, fragment.imageCycleListener);
			else
				fragment.imageCycleView.setBackgroundDrawable(fragment
						.getResources().getDrawable(
								R.drawable.ad_default_bg));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

}
