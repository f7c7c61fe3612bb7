/*
 * Click handler for an order row's cancel button: it opens the cancel screen with type code "2",
 * the order's rltId, the row position and the current tab index, so the returned result can be
 * tied back to a row and tab.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;

import com.rendatro.bean.OrderBean;
import com.caltavo.student.activity.student.OrderCancelActivity;

/**
 * 
 * "取消订单"事件点击
 *
 */
class CancelOrderClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final OrderBean order;
	final int position;
	
	CancelOrderClickListener(OrderListAdapter adapter, OrderBean order,
			int position) {
		this.adapter = adapter;
		this.order = order;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(),
				OrderCancelActivity.class);
		intent.putExtra("typeCd", "2");
		intent.putExtra("rltId",
				String.valueOf(order.getRltId()));
		intent.putExtra("position", position);
		intent.putExtra("tabPosition",
				adapter.fragment.tabPosition);
		// Started through the parent fragment with request code 1, so the result goes to the
		// parent fragment and not to this list fragment; getParentFragment must not return null
		// here.
		adapter
				.fragment
				.getParentFragment()
				.startActivityForResult(
						intent, 1);
	}

}
