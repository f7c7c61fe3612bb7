/*
 * Opens PaymentOrderActivity for the tapped unpaid order, with "way" set to 2, "ids" from the
 * order's ids, and "orderPayId" from its id as a string.
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caltavo.student.activity.student.PaymentOrderActivity;

class UnPaidOrderItemClickListener implements AdapterView.OnItemClickListener {

    final UnPaidOrderListFragment owner;

    UnPaidOrderItemClickListener(UnPaidOrderListFragment base) {
        owner = base;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.getActivity(), PaymentOrderActivity.class);
        intent.putExtra("way", 2);
        // position - 1 converts the list position to an orders index, so position 1 is orders[0].
        intent.putExtra("ids", owner.orders.get(position - 1).getOrderIds());
        intent.putExtra("orderPayId", String.valueOf(owner.orders.get(position - 1).getId()));
        owner.startActivity(intent);
    }

}
