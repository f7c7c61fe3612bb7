/*
 * Handles the coupon reply for MineNewFragment. On success it saves the coupon, copies its status,
 * owner cid, school, class type and stage into the stored student record, republishes it as
 * AppConstants.student, and passes the status to setUserStatus. Code -3 refreshes the login state
 * and logs out; other error codes and network failures are ignored.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.StudentBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class MineNewCouponCallback implements ResultCallback<NetBaseBean> {

    final MineNewFragment fragment;

    MineNewCouponCallback(MineNewFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onSuccess(NetBaseBean resultBean) {
		if (resultBean.isSuccess()) {
			try {
				StudentCouponBean couponBean = resultBean.getObjectData(StudentCouponBean.class);
				// A null coupon ends handling before anything is saved, so the stored data and the
				// displayed status stay as they were.
				if (couponBean == null) {
					return;
				}
				PrefsStore.saveCoupon(fragment.getActivity(), couponBean);
                StudentBean studentBean = PrefsStore.getStudentInfo(fragment.getActivity());
				// Student fields are copied only when a stored student record exists, and
				// setUserStatus is called whether or not one does.
				if (studentBean != null) {
					studentBean.setStatusCd(couponBean.getStatusCd());
					studentBean.setOwnerCid(couponBean.getCid());
					studentBean.setSchoolId(couponBean.getSchoolId());
					studentBean.setClassType(couponBean.getClassType());
					studentBean.setStage(couponBean.getStage());
                    PrefsStore.saveStudentInfo(fragment.getActivity(), studentBean);
					AppConstants.student = studentBean;
				}
				fragment.setUserStatus(couponBean.getStatusCd(),
						couponBean.getClassType(), couponBean.getStage());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (resultBean.getCode() == -3){
            fragment.refreshLoginState();
            fragment.logout(resultBean.getMsg());
        }
	}

	@Override
	public void onFailure() {

	}

}
