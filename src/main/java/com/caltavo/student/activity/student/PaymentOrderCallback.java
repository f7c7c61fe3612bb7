/*
 * Handles the reply to placing a payment order and starts the chosen payment method. Pay type 1
 * goes straight to jumpToMain; pay type 2 parses an AliPayTaskBean and hands it to the activity's
 * pay method; pay type 3 parses a WxPayTaskBean, fills its package from the raw reply, creates
 * wxApi for the bean's appid and sends the payment only if wxApi.a() reaches a fixed minimum. Code
 * -3 calls logout2; other server failures show the message.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.AliPayTaskBean;
import com.rendatro.bean.WxPayTaskBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentOrderCallback implements ResultCallback<NetBaseBean>{
	
	final PaymentOrderActivity activity;
	
	PaymentOrderCallback(PaymentOrderActivity activity){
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
		
		if(t.isSuccess()) {
			// selectedPayType 1 completes at once with jumpToMain(1) for way 1 or 2. Any other way
			// does nothing.
			if(activity.selectedPayType == 1) {
				if(activity.way == 2) {
					activity.jumpToMain(1);
				} else if(activity.way == 1) {
					activity.jumpToMain(1);
				}
			} else if(activity.selectedPayType == 2) {
				//阿里支付
				try {
					AliPayTaskBean bean = t.getObjectData(AliPayTaskBean.class);
					if (bean != null) {
						activity.pay(bean);
					} else {
						activity.showToast(activity.getString(R.string.msg_request_timeout));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if(activity.selectedPayType == 3) {
				//微信支付
				try {
					WxPayTaskBean bean = t.getObjectData(WxPayTaskBean.class);
					if (bean == null) {
						activity.showToast(activity.getString(R.string.msg_request_timeout));
						return;
					}
					// The package value is read straight from the raw reply JSON under the key
					// "package"; optString returns a default instead of throwing when the key is
					// absent.
					bean.setPackages(new JSONObject(t.getResponse()).optString("package"));
					activity.wxApi = com.d.a.b.g.c_2.a(activity.context, bean.getAppid());
					// Below the minimum, a not-supported message is shown instead of paying.
					boolean payEnable = activity.wxApi.a() >= 570425345;
					if(payEnable) {
						activity.sendWxPay(bean);
					} else {
						activity.showToast(activity.getString(R.string.msg_wechat_not_support));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast(activity.getString(R.string.msg_request_timeout));
				}
			}
		} else if(t.getCode() == -3) {
			activity.logout2(t.getMsg());
		} else {
			activity.showToast(t.getMsg());
		}
	}
}
