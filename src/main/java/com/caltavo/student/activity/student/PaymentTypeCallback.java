/*
 * Handles the reply listing available payment types. On success the activity's payTypes list is
 * cleared and refilled from the parsed request bean; if it holds at least one type, the payment
 * popup is built and shown at the bottom anchored to payButton, otherwise a no-valid-payment hint
 * appears. Code -3 calls logout2 and other server failures show the message.
 */
package com.caltavo.student.activity.student;

import android.view.Gravity;

import com.rendatro.bean.PayTypeRequestBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class PaymentTypeCallback implements ResultCallback<NetBaseBean>{

	final PaymentOrderActivity activity;
	
	PaymentTypeCallback(PaymentOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure() {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.msg_request_timeout));
	}

	@Override
	public void onSuccess(NetBaseBean t) {
		activity.dismissLoadingDialog();
		if(t.isSuccess()){
			try {
				// Clearing first means a missing bean, an empty list or a parse error leaves
				// payTypes empty, never holding the previous types.
				activity.payTypes.clear();
				PayTypeRequestBean requestBean = t.getObjectData(PayTypeRequestBean.class);
				if(requestBean == null){
					activity.showToast(activity.getString(R.string.hint_no_valid_payment));
				}else{
					activity.payTypes.addAll(requestBean.getList());
					if(activity.payTypes.size() > 0){
						// The window is built from the fresh payTypes before it is shown at the
						// bottom of the window.
						activity.initPopup();
						activity.payPopup.showAtLocation(activity.payButton,Gravity.BOTTOM, 0, 0);
					}else{
						activity.showToast(activity.getString(R.string.hint_no_valid_payment));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(t.getCode() == -3){
			activity.logout2(t.getMsg());
		}else{
			activity.showToast(t.getMsg());
		}
	}
}
