package com.caltavo.student.activity.student;

import com.rendatro.bean.OrderDetailsBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class OrderDetailsCallback implements ResultCallback<NetBaseBean>{

	final OrderDetailsActivity activity;
	
	OrderDetailsCallback(OrderDetailsActivity activity){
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
				activity.details = t.getObjectData(OrderDetailsBean.class);
				// A success with no data object, as a reply that does not parse gives, is reported
				// to the user as a failed request.
				if(activity.details != null) {
					activity.bindDetails();
				} else {
					activity.showToast(activity.getString(R.string.msg_request_timeout));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(t.getCode() == -3){
			// Code -3 logs the user out.
			activity.logout2(t.getMsg());
		}else{
			activity.showToast(t.getMsg());
		}
	}
}
