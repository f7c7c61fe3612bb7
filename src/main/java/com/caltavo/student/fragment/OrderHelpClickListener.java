/*
 * Responds to OrderFragment's sign-tip popup: showing it opens the sign-in help page in
 * WebActivity. Both showing and dismissing reset the shared static OrderFragment.paidTabSelected
 * flag.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;

import com.rendatro.config.ServerSettings;
import com.rendatro.dialog.SignTipListener;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.WebActivity;

class OrderHelpClickListener implements SignTipListener {
    final OrderFragment fragment;

    OrderHelpClickListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onShow(View v) {
        OrderFragment.paidTabSelected = false;
		Intent intent = new Intent(fragment.getActivity(),
				WebActivity.class);
		intent.putExtra("type", 1);
        intent.putExtra("title", fragment.getString(R.string.sign_help));
		// The help address is built by replacing /client/ with /qx_client/ in the API base and
		// appending goHelp.wp?c=helpSign; a base ending in /client/ becomes one ending in
		// /qx_client/goHelp.wp?c=helpSign.
		intent.putExtra("webSite",
				String.format("%sgoHelp.wp?c=helpSign",
                        ServerSettings.apiBase().replace("/client/", "/qx_client/")));
		intent.putExtra("code", "helpSign");
        fragment.startActivity(intent);
	}

	@Override
	public void onOut(View v) {
        OrderFragment.paidTabSelected = false;
	}
}
