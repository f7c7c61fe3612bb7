/*
 * Processes the coach-details response for AppointmentActivity. A missing coach ends in an alert
 * dialog. Otherwise the code takes the coupon's class type and pay flag when they fit, then binds
 * the coach views. It then branches on the stored token: with one it starts loadSchoolInfo and
 * shows the full phone number. Without one it closes the loading dialog, sets up the pager and
 * shows a masked number.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.ClassTypeBean;
import com.rendatro.bean.CoachDetailsBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class AppointmentLoadCallback implements ResultCallback<NetBaseBean> {
    final AppointmentActivity activity;

    AppointmentLoadCallback(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.request_failed));
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        if (result.isSuccess()) {
            try {
                activity.coachBean = result.getObjectData(CoachDetailsBean.class);

                if (activity.coachBean == null) {
                    activity.dismissLoadingDialog();
                    activity.showAlertDialog(activity.getString(R.string.can_not_find_coach));
                    activity.alertDialog.setListener(new StudentCloseListener(this));
                } else {
                    String phoneNumber = activity.coachBean.getUserAccout();
                    if (AppConstants.userAccount != null) {
                        // The coupon's class type is matched as text inside the coach's class-type
                        // string, so a type of 1 also matches a string such as "12".
                        if (activity.coachBean.getClassType() != null && activity.coupon!= null&& activity.coachBean.getClassType().contains(String.valueOf(activity.coupon.getClassType()))) {
                            activity.classType = activity.coupon.getClassType();
                            // There is no break, so if several openClassTypes share the code, the
                            // last one's pay flag is kept.
                            for (int index = 0; index < activity.openClassTypes.size(); index++) {
                                ClassTypeBean classType = activity.openClassTypes.get(index);
                                if (activity.classType == classType.getCode()) {
                                    activity.payFlag = classType.getIsPay();
                                }
                            }
                        }
                    }

                    activity.bindCoachInfo();

                    // Keeps the first three characters and everything from index 7 on, e.g.
                    // "abcdefghijk" becomes "abc****hijk". The number needs at least seven
                    // characters, or substring throws.
                    String hidePhoneNumber = phoneNumber.substring(0, 3) + "****"
                            + phoneNumber.substring(7, phoneNumber.length());
                    String token = PrefsStore.getToken(activity.context);
                    // The loading dialog stays open on the token path; only the no-token branch
                    // dismisses it here.
                    if (token != null) {
                        activity.loadSchoolInfo();
                        activity.phoneText.setText(phoneNumber);
                    } else {
                        activity.dismissLoadingDialog();
                        activity.setupPager();
                        activity.phoneText.setText(hidePhoneNumber);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.dismissLoadingDialog();
            activity.showToast(result.getMsg());
        }
    }
}
