/*
 * Handles the server reply to a bind-coach request from MineNewFragment; the loading dialog is
 * closed on both success and failure. A successful reply is parsed into a BindCoachReqBean and
 * opens one of two screens: a nonzero cid opens the coach details screen, and a zero cid opens the
 * my-coach screen with the bean. A reply that is not successful shows the server message.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.BindCoachReqBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.CoachDetailsNewActivity;
import com.caltavo.student.activity.student.MyCoachActivity;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class BindCoachCallback implements ResultCallback<NetBaseBean> {

    final MineNewFragment fragment;

    BindCoachCallback(MineNewFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onFailure() {
        fragment.dismissLoadingDialog();
        fragment.showToast(fragment.getString(R.string.net_failure));
	}

	@Override
	public void onSuccess(NetBaseBean resultBean) {
        fragment.dismissLoadingDialog();
		if (resultBean.isSuccess()) {
			try {
				BindCoachReqBean reqBean = resultBean
						.getObjectData(BindCoachReqBean.class);
				// A null bean opens no screen, and the JSON error path only logs.
				if (reqBean != null && 0 != reqBean.getCid()) {

					StudentCouponBean couponBean = PrefsStore
							.getCoupon(fragment.getActivity());
					// Class type defaults to 0 when no coupon is stored; otherwise it comes from
					// the saved coupon.
					int classType = 0;
					if (couponBean != null) {
						classType = couponBean.getClassType();
					}
					CoachDetailsNewActivity.startWithClassType(fragment.context, classType,
							String.valueOf(reqBean.getCid()), null);
				} else if (reqBean != null) {
					MyCoachActivity.start(fragment.getActivity(), reqBean);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
            fragment.showToast(resultBean.getMsg());
		}

	}
}
