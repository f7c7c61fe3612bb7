/*
 * Handles the advert response for SchoolDetailsNewActivity. On success it parses a list of ADInfo,
 * builds a new ADInfo per item with the file path put behind a fixed static host, and appends it
 * to the activity's adList. It then feeds the banner, or hides detailLayout when the list is
 * empty. Error results go to logout2 for code -3 and to a toast otherwise.
 */
package com.caltavo.student.activity.student;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.rendatro.bean.ADInfo;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class AdvertLoadCallback implements ResultCallback<NetBaseBean> {
    final SchoolDetailsNewActivity activity;

    AdvertLoadCallback(SchoolDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.showToast(activity.getString(R.string.request_failed));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onSuccess(NetBaseBean result) {
        if (result.isSuccess()) {
            List<ADInfo> imageList = new ArrayList<>();

            try {
                imageList.addAll(result.getArrayData(ADInfo.class));

                for (int index = 0; index < imageList.size(); index++) {
                    ADInfo adInfo = new ADInfo();

                    // Only the file URL is carried over; every other ADInfo field of the new entry
                    // stays at its default.
                    adInfo.setFileUrl(String.format("%s%s", "http://static.example/", imageList.get(index).getFileUrl()));

                    // adList is appended to, not cleared, so entries from an earlier call remain.
                    activity.adList.add(adInfo);
                }

                if (activity.adList.size() > 0) {
                    activity.banner.setImageResources(activity.adList, activity.scrollListener);
                } else {
                    activity.detailLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // On a parse failure neither the banner nor detailLayout is touched.
                e.printStackTrace();
            }
        } else {
            if (result.getCode() == -3) {
                activity.logout2(result.getMsg());
            } else {
                activity.showToast(result.getMsg());
            }
        }
    }
}
