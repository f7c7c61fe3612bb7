/*
 * Opens the order details screen for a tapped order, passing the order together with the sign
 * time, cancel limit, forced-sign flag and tab position stored on the fragment. The screen is
 * started from the parent fragment with request code 1, so the parent receives the result. With no
 * logged-in account, the list is emptied and a token-expired toast is shown instead.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rendatro.config.AppConstants;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.OrderDetailsActivity;

import java.io.Serializable;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListFragment fragment;

    OrderListItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (AppConstants.userAccount == null) {

            fragment.orderList.clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.updateEmptyState();
            fragment.showToast(fragment.getString(R.string.token_expired));
			return;
		}
        // the list has a header row, so item positions start at 1
        position = position - 1;
        Intent intent = new Intent(fragment.getActivity(),
                OrderDetailsActivity.class);
        // Example: tapping the first order arrives as position 1 and reads orderList index 0, and
        // that same adjusted index is sent as the position extra.
        intent.putExtra("orderBean", (Serializable) fragment.orderList.get(position));
        intent.putExtra("saoTime", fragment.selectedIndex);
        intent.putExtra("canCancelTime", fragment.orderCount);
        intent.putExtra("isForcedSign", fragment.statusKey);
        intent.putExtra("position", position);
        intent.putExtra("tabPosition", fragment.tabPosition);
        // Starting from getParentFragment rather than this fragment routes the result to the
        // parent's onActivityResult.
        fragment.getParentFragment().startActivityForResult(intent, 1);

	}
}
