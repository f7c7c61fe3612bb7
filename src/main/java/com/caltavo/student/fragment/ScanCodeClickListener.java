/*
 * Click handler for the scan-code icon: it opens the scan screen with the order's rltId and the
 * fragment's selectedIndex passed as saoTime.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;

import com.rendatro.bean.OrderBean;
import com.caltavo.student.activity.student.ScanCodeActivity;

/**
 * "扫码"事件点击
 *
 */
class ScanCodeClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	final OrderBean order;
	
	ScanCodeClickListener(OrderListAdapter adapter, OrderBean order) {
		this.adapter = adapter;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(),
				ScanCodeActivity.class);
		intent.putExtra("rltId",
				String.valueOf(order.getRltId()));
		intent.putExtra("saoTime",
				adapter.fragment.selectedIndex);
		// Request code 2 keeps scan results apart from the code 1 used by the cancel, inform-coach
		// and evaluation requests.
		adapter.fragment.getParentFragment()
				.startActivityForResult(
						intent, 2); 
	}

}
