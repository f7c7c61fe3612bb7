/*
 * Click handler bound when statusKey is "Y" and more than selectedIndex seconds have passed since
 * the booked start; it sends type code "3", the rltId, the row position and the tab index to the
 * coach screen.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;

import com.rendatro.bean.OrderBean;
import com.caltavo.student.activity.student.CoachDefaultActivity;

/**
 * "通知教练"事件点击
 *
 */
class CoachProfileClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final OrderBean order;
	final int position;
	
	CoachProfileClickListener(OrderListAdapter adapter, OrderBean order,
			int position) {
		this.adapter = adapter;
		this.order = order;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent2 = new Intent(adapter.fragment.getActivity(),
				CoachDefaultActivity.class);
		intent2.putExtra("typeCd", "3");
		intent2.putExtra("rltId",
				String.valueOf(order.getRltId()));
		intent2.putExtra("position", position);
		intent2.putExtra("tabPosition",
				adapter.fragment.tabPosition);
		// Launched from the parent fragment with request code 1, the same code the cancel and
		// evaluation requests use.
		adapter.fragment
				.getParentFragment().startActivityForResult(
						intent2,
						1);
	}

}
