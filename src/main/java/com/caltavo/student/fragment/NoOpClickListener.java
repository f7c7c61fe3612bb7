/*
 * Click handler that does nothing; setting it on the absent-order icon makes taps there have no
 * effect.
 */
package com.caltavo.student.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final OrderListAdapter adapter;
	
	NoOpClickListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		// 不做任何事
	}

}
