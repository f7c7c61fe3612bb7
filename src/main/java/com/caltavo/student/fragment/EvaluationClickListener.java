/*
 * Click handler for the evaluate button on tab 2 orders: it opens the evaluation screen with the
 * order's cid, rltId and typeCd as strings, plus the row position and the current tab index.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;

import com.rendatro.bean.OrderBean;
import com.caltavo.student.activity.student.EvaluationActivity;

/**
 * "评价"事件点击
 *
 */
class EvaluationClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final OrderBean order;
	final int position;
	
	EvaluationClickListener(OrderListAdapter adapter, OrderBean order,
			int position) {
		this.adapter = adapter;
		this.order = order;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(),
				EvaluationActivity.class);
		// The key here is lowercase "cid", while the appointment handler uses "cId".
		intent.putExtra("cid",
				String.valueOf(order.getCid()));
		intent.putExtra("rltId",
				String.valueOf(order.getRltId()));
		intent.putExtra("position", position);
		intent.putExtra("tabPosition",
				adapter.fragment.tabPosition);
		intent.putExtra("typeCd",
				String.valueOf(order.getTypeCd()));
		// Request code 1 through the parent fragment, as with the cancel and inform-coach
		// requests.
		adapter.fragment.getParentFragment()
				.startActivityForResult(
						intent, 1);
	}

}
