/*
 * Loads banner ads for the school details screen. Each returned item becomes a new ADInfo holding
 * only its file URL, prefixed with the image host, and is appended to adList. A non-empty list
 * goes to the banner with bannerListener, and an empty one gets a plain background. Code -3 logs
 * out, and other errors toast.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.ADInfo;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class SchoolDetailsAdCallback implements ResultCallback<NetBaseBean> {

    final SchoolDetailsActivity activity;

    SchoolDetailsAdCallback(SchoolDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        if (bean.isSuccess()) {
            ArrayList<ADInfo> adInfos = new ArrayList<>();
            try {
                adInfos.addAll(bean.getArrayData(ADInfo.class));
                for (int i = 0; i < adInfos.size(); i++) {
                    ADInfo info = new ADInfo();
                    // A file URL "a.jpg" becomes the host prefix followed by "a.jpg"; no other
                    // ADInfo field is copied.
                    info.setFileUrl(String.format("%s%s", "http://img.example/", adInfos.get(i).getFileUrl()));
                    activity.adList.add(info);
                }
                // adList is appended to, not cleared, so this check also counts entries already in
                // it.
                if (activity.adList.size() > 0) {
                    activity.banner.setImageResources(activity.adList, activity.bannerListener);
                } else {
                    activity.banner.setBackground(activity.getResources().getDrawable(R.drawable.common_background));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (bean.getCode() == -3) {
                activity.logout2(bean.getMsg());
            } else {
                activity.showToast(bean.getMsg());
            }
        }
    }

    @Override
    public void onFailure() {
        activity.showToast(activity.getString(R.string.network_error_and_check));
    }
}
