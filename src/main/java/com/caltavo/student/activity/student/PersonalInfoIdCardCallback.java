/*
 * Handles the reply to an ID card image submission. On success the student is marked as having an
 * ID image, that is saved, the main screen may be opened, and this screen closes. On an error or a
 * network failure a message is shown and submitting is cleared, so another submit can be made.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;

import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class PersonalInfoIdCardCallback implements ResultCallback<NetBaseBean> {

    final PersonalInformationActivity activity;

    PersonalInfoIdCardCallback(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        activity.dismissLoadingDialog();
        if (bean.isSuccess()) {
            activity.showToast(bean.getMsg());
            activity.submittedBean.setIdImage("have");
            PrefsStore.saveStudentInfo(activity.context, activity.submittedBean);
            // Only an intent extra type of 1 leads on to MainActivity; any other type just
            // finishes.
            if (activity.getIntent().getExtras().getInt("type") == 1) {
                Intent intent = new Intent(activity.context, MainActivity.class);//跳转页面
                intent.putExtra("isGotoTwo", false);
                activity.context.startActivity(intent);
            }
            activity.finish();
        } else {
            if (bean.getCode() == -3) {
                activity.logout2(bean.getMsg());
            } else {
                activity.showToast(bean.getMsg());
            }
            // submitting is cleared only on failure paths, because success finishes the activity.
            activity.submitting = false;
        }
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.network_error_and_check));
        activity.submitting = false;
    }
}
