/*
 * Creates an Alipay PayTask for the payment activity, calls its a() method, and posts the boolean
 * result to payHandler.
 */
package com.caltavo.student.activity.student;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayCheckRunnable implements Runnable{

	final PaymentOrderActivity activity;
	
	AlipayCheckRunnable(PaymentOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		PayTask payTask = new PayTask(activity);
	    boolean isExist = payTask.a();
	    Message msg = new Message();
	    // Code 2 keeps this reply apart from the payment result, which AlipayPayRunnable posts as
	    // code 1.
	    msg.what = 2;
	    msg.obj = isExist;
	    activity.payHandler.sendMessage(msg);
	}
}
