/*
 * Dialog click listener that finishes the payment activity, whatever button index it receives.
 */
package com.caltavo.student.activity.student;

import android.content.DialogInterface;

class PaymentExitClickListener implements DialogInterface.OnClickListener{

	final PaymentOrderActivity activity;

	PaymentExitClickListener(PaymentOrderActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
