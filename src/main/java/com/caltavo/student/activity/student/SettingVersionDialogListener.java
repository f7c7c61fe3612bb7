/*
 * Acts on the update dialog's buttons. Confirming opens the version URL with ACTION_VIEW and
 * clears the stored update. Cancelling finishes the settings activity only when statusCd is 1.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.rendatro.bean.VersionBean;
import com.rendatro.dialog.UpdateListener;
import com.rendatro.helper.PrefsStore;

class SettingVersionDialogListener implements UpdateListener {
    final SettingActivity activity;
    final VersionBean versionBean;

    SettingVersionDialogListener(SettingActivity activity, VersionBean versionBean) {
        this.activity = activity;
        this.versionBean = versionBean;
    }

    @Override
    public void onSure(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(versionBean.getUrl()));

        // Request code 1 is used for statusCd 0 and 2 for statusCd 1. Any other statusCd starts
        // nothing yet still clears the stored update.
        if (versionBean.getStatusCd() == 0) {
            activity.startActivityForResult(intent, 1);
        } else if (versionBean.getStatusCd() == 1) {
            activity.startActivityForResult(intent, 2);
        }
        PrefsStore.clearVersionUpdate(activity.context);
    }

    @Override
    public void onCancel(View v) {
        if (versionBean.getStatusCd() == 1) {
            activity.finish();
        }
    }
}
