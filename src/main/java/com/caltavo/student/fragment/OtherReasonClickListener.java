/*
 * Click handler for the tab 4 button: it opens the other-reason screen for the order, passing its
 * rltId as a string.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;

import com.rendatro.bean.OrderBean;
import com.caltavo.student.activity.student.OrderOtherReasonActivity;

/**
 * 订单"其他原因"事件点击
 *
 */
class OtherReasonClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final OrderBean order;
	
	OtherReasonClickListener(OrderListAdapter adapter, OrderBean order) {
		this.adapter = adapter;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(),
				OrderOtherReasonActivity.class);
		intent.putExtra("rltId",
				String.valueOf(order.getRltId()));
		// Started without asking for a result, unlike the cancel and evaluation handlers, so
		// nothing is reported back to the list.
		adapter.fragment
				.startActivity(intent);
	}
}
