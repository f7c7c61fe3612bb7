/*
 * Handles the reply that loads an order's cancel reason. On success the parsed reason bean fills
 * the reason view with its simple note and the note view with its explain note. Code -3 calls
 * logout2 and other server failures show the message.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.OrderCancelReasonBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class OrderOtherReasonCallback implements ResultCallback<NetBaseBean>{

	final OrderOtherReasonActivity activity;
	
	OrderOtherReasonCallback(OrderOtherReasonActivity activity){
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
				OrderCancelReasonBean bean = t.getObjectData(OrderCancelReasonBean.class);
				// A missing data object leaves both views as they were, with no message.
				if (bean != null) {
					activity.reasonView.setText(bean.getSimpleNote());
					activity.noteView.setText(bean.getExplainNote());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(t.getCode() == -3) {
			activity.logout2(t.getMsg());
		} else {
			activity.showToast(t.getMsg());
		}
	}
}
