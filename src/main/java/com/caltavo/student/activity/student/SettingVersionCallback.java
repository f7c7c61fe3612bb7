/*
 * Handles the version-check response for SettingActivity, always dismissing the loading dialog
 * first. A returned VersionBean is stored. It is then shown either as a badge, when
 * updateRequested is false, or as an update dialog. A null VersionBean gives a toast when an
 * update was requested. Otherwise the badge is hidden, the version text shown and the stored
 * update cleared.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.bean.VersionBean;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class SettingVersionCallback implements ResultCallback<NetBaseBean> {
    final SettingActivity activity;

    SettingVersionCallback(SettingActivity activity) {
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
                VersionBean versionBean = result.getObjectData(VersionBean.class);
                if (versionBean != null) {
                    PrefsStore.saveVersionUpdate(activity.context, versionBean);
                    // When updateRequested is false only the badge and version text change and no
                    // dialog appears.
                    if (!activity.updateRequested) {
                        activity.updateBadge.setVisibility(View.VISIBLE);
                        activity.versionText.setVisibility(View.GONE);
                    } else {
                        // The button text defaults to the force string; statusCd 0 picks the nice
                        // string and 1 the application string, so any other code keeps the
                        // default.
                        String btnText = activity.getString(R.string.version_update_force);
                        if (versionBean.getStatusCd() == 0) {
                            btnText = activity.getString(R.string.version_update_nice);
                        } else if (versionBean.getStatusCd() == 1) {
                            btnText = activity.getString(R.string.version_update_application);
                        }
                        activity.showUpdateDialog(versionBean, btnText);
                    }
                } else {
                    if (activity.updateRequested) {
                        activity.showToast(activity.getString(R.string.version_new));
                    } else {
                        activity.updateBadge.setVisibility(View.GONE);
                        activity.versionText.setVisibility(View.VISIBLE);
                        PrefsStore.clearVersionUpdate(activity.context);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showToast(result.getMsg());
        }
    }
}
