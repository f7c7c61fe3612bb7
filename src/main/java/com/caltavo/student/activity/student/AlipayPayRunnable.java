/*
 * Runs an Alipay payment for the given order string through PayTask.pay and posts the returned
 * result string to the payment activity's payHandler as message code 1.
 */
package com.caltavo.student.activity.student;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable{

	final PaymentOrderActivity activity;
	final String payInfo;
	
	AlipayPayRunnable(PaymentOrderActivity activity, String payInfo){
		this.activity = activity;
		this.payInfo = payInfo;
	}
	
	@Override
	public void run() {
		PayTask payTask = new PayTask(activity);
		String result = payTask.pay(payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.payHandler.sendMessage(msg);
	}
}
