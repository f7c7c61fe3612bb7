/*
 * Handles the reply that loads the orders to pay for. On success it replaces the activity's order
 * list with the parsed OrderBean array and recalculates the total through calcTotal. Code -3 calls
 * logout2, other server failures show the message, and a network failure shows the timeout text.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.OrderBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class PaymentOrderListCallback implements ResultCallback<NetBaseBean>{
	
	final PaymentOrderActivity activity;
	
	PaymentOrderListCallback(PaymentOrderActivity activity){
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
			// Cleared before parsing, so a parse error leaves an empty list and calcTotal is not
			// called.
			activity.orderList.clear();
			try {
				activity.orderList.addAll(t.getArrayData(OrderBean.class));
				activity.calcTotal();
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
