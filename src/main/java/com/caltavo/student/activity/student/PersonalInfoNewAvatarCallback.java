/*
 * Handles the reply to an avatar upload on the newer personal information screen. Every outcome
 * closes the loading dialog first. Success shows a toast, records the returned head URL, saves the
 * stored student info and shows the local avatarBitmap. Code -3 logs out with the server message,
 * and other errors or network failures show a toast.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.StudentBean;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class PersonalInfoNewAvatarCallback implements ResultCallback<NetBaseBean> {

    final PersonalInformationNewActivity activity;

    PersonalInfoNewAvatarCallback(PersonalInformationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        activity.dismissLoadingDialog();
        if (bean.isSuccess()) {
            activity.showToast(activity.getString(R.string.modify_info_success));
            // The URL is written to both the stored copy and student; the stored copy, which
            // holds a name changed since the screen opened, is saved back.
            StudentBean stored = PrefsStore.getStudentInfo(activity.context);
            stored.setHeadUrl(bean.getResponse());
            activity.student.setHeadUrl(bean.getResponse());
            PrefsStore.saveStudentInfo(activity.context, stored);
            // The bitmap shown is the one already picked locally, not a download of the returned
            // URL.
            activity.avatarView.setImageBitmap(activity.avatarBitmap);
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
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.network_error_and_check));
    }
}
