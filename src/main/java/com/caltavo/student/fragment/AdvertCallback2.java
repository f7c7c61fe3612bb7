package com.caltavo.student.fragment;

import com.rendatro.bean.ADInfo;
import com.rendatro.bean.AdvertBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Rebuilds the banner entries from the advert list returned by the server.
 */
class AdvertCallback2 implements ResultCallback<NetBaseBean> {

    final HomePageNewFragment homePageNewFragment;

    AdvertCallback2(HomePageNewFragment paramHomePageNewFragment) {
        this.homePageNewFragment = paramHomePageNewFragment;
    }

    @Override
    public void onSuccess(NetBaseBean paramNetBaseBean) {
        if (paramNetBaseBean.isSuccess()) {
            try {
                ArrayList localArrayList = paramNetBaseBean.getArrayData(AdvertBean.class);
                // Old entries are dropped only after the parse succeeds, so a parse error keeps
                // the earlier banner.
                if (this.homePageNewFragment.adInfos.size() > 0)
                    this.homePageNewFragment.adInfos.clear();
                for (int i = 0; i < localArrayList.size(); i++) {
                    ADInfo localADInfo = new ADInfo();
                    AdvertBean localAdvertBean = (AdvertBean) localArrayList.get(i);
                    localADInfo.setFileUrl(localAdvertBean.getImageUrl1());
                    localADInfo.setTitle(localAdvertBean.getTitle());
                    localADInfo.setId(String.valueOf(localAdvertBean.getId()));
                    // Type 2 stores the advert's link, and type 1 stores the "openContent" marker
                    // that AdvertClickListener routes to the details screen. Any other type leaves
                    // content unset.
                    if (localAdvertBean.getTypeCd() == 2)
                        localADInfo.setContent(localAdvertBean.getLinkUrl());
                    else if (localAdvertBean.getTypeCd() == 1)
                        localADInfo.setContent("openContent");
                    this.homePageNewFragment.adInfos.add(localADInfo);
                }
                // The banner always gets the new list, so its pages match it even when it is empty
                // (another city's adverts were shown before). With no adverts, a default banner
                // drawable is shown instead of images.
                this.homePageNewFragment.adView.setImageResources(this.homePageNewFragment.adInfos, this.homePageNewFragment.bannerCallback);
                if (this.homePageNewFragment.adInfos.size() == 0)
                    this.homePageNewFragment.adView.setBackgroundDrawable(this.homePageNewFragment.getResources().getDrawable(R.drawable.yhxc_bg_default_banner));
            } catch (JSONException localJSONException) {
                // Only the parse can throw here, and it runs before anything is cleared.
                localJSONException.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
