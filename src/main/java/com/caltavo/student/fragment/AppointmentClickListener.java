/*
 * Click handler for an order row's detail button that opens the appointment screen, passing the
 * order's cId as a string and a classType taken from the fragment's coupon info.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;

import com.rendatro.bean.OrderBean;
import com.caltavo.student.activity.student.AppointmentActivity;

/**
 * "预约"事件点击
 *
 */
class AppointmentClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final OrderBean order;
	
	AppointmentClickListener(OrderListAdapter adapter, OrderBean order) {
		this.adapter = adapter;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent1 = new Intent(adapter.fragment.getActivity(),
				AppointmentActivity.class); // 进入预约页面
		intent1.putExtra("cId",
				String.valueOf(order.getCid()));
		// Without coupon info the extra is set to -1, so the appointment screen always receives a
		// classType value.
		if (adapter.fragment.couponInfo != null) {
			intent1.putExtra("classType",
					adapter.fragment.couponInfo.getClassType());
		} else {
			intent1.putExtra("classType", -1);
		}
		// Started with plain startActivity from the list fragment, so no result comes back to the
		// list.
		adapter.fragment.startActivity(intent1);
	}
}
