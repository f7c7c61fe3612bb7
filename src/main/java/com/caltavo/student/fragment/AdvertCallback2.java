/*
 * Handles the advert-list response for the new home page. On success it turns each returned advert
 * into a banner entry in the fragment's shared adInfos list, then hands that list to the banner
 * view together with the fragment's bannerCallback, which loads the images and handles taps. A
 * failed request or an unsuccessful result leaves the banner as it was.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.ADInfo;
import com.rendatro.bean.AdvertBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class AdvertCallback2 implements ResultCallback<NetBaseBean> {

    final HomePageNewFragment homePageNewFragment;

    AdvertCallback2(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        if (result.isSuccess()) {
            try {
                // A parse error is thrown here, before the clear below, so a malformed payload
                // leaves adInfos and the banner untouched.
                ArrayList adverts = result.getArrayData(AdvertBean.class);
                if (this.homePageNewFragment.adInfos.size() > 0)
                    this.homePageNewFragment.adInfos.clear();
                for (int i = 0; i < adverts.size(); i++) {
                    ADInfo info = new ADInfo();
                    AdvertBean advert = (AdvertBean) adverts.get(i);
                    info.setFileUrl(advert.getImageUrl1());
                    info.setTitle(advert.getTitle());
                    info.setId(String.valueOf(advert.getId()));
                    // Type code 2 stores the link URL as content, and type 1 stores the marker
                    // "openContent", which the click listener turns into the details screen. Any
                    // other code leaves content as the new ADInfo holds it.
                    if (advert.getTypeCd() == 2)
                        info.setContent(advert.getLinkUrl());
                    else if (advert.getTypeCd() == 1)
                        info.setContent("openContent");
                    this.homePageNewFragment.adInfos.add(info);
                }
                // The banner always gets the new list, so its pages match it even when it is empty
                // (another city's adverts were shown before). With no adverts, a default banner
                // drawable is shown instead of images.
                this.homePageNewFragment.adView.setImageResources(this.homePageNewFragment.adInfos, this.homePageNewFragment.bannerCallback);
                if (this.homePageNewFragment.adInfos.size() == 0)
                    this.homePageNewFragment.adView.setBackgroundDrawable(this.homePageNewFragment.getResources().getDrawable(R.drawable.yhxc_bg_default_banner));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
