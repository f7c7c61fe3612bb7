/*
 * Holds the child views of one unpaid-order row. They are found once when UnPaidOrderAdapter
 * inflates the row, then reused through the view's tag.
 */
package com.caltavo.student.fragment;

import android.widget.TextView;

import com.rendatro.ui.component.CircleImageView;

class UnPaidOrderViewHolder {

    final UnPaidOrderListFragment owner;

    TextView titleView;
    CircleImageView avatarView;
    TextView dateView;
    TextView priceView;
    TextView payButton;
    TextView statusView;

    UnPaidOrderViewHolder(UnPaidOrderListFragment base) {
        owner = base;
    }
}
