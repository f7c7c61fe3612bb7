/*
 * Handles the package-list response for SchoolDetailsNewActivity. The loading dialog is always
 * dismissed first. On success the parsed PackageBean items are appended to the activity's
 * packages, courseLayout is hidden when any exist, and one nav child per package is added to
 * courseSetLayout. Error results go to logout2 for code -3 and to a toast otherwise.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.bean.PackageBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class PackageLoadCallback implements ResultCallback<NetBaseBean> {
    final SchoolDetailsNewActivity activity;

    PackageLoadCallback(SchoolDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.request_failed));
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        activity.dismissLoadingDialog();
        if (result.isSuccess()) {
            try {
                activity.packages.addAll(result.getArrayData(PackageBean.class));
                if (activity.packages.size() > 0) {
                    activity.courseLayout.setVisibility(View.GONE);
                }
                // Iterates the full packages list, including any items that were already present
                // before this response.
                for (int i = 0; i < activity.packages.size(); i++) {
                    activity.courseSetLayout.addNavChildText(activity.packages.get(i));
                }
            } catch (JSONException e) {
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
