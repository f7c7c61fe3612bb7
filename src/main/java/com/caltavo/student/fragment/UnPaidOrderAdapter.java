/*
 * Adapter for the unpaid-order list of UnPaidOrderListFragment. getCount and getItem use the list
 * passed to the constructor, while getView reads owner.orders, so both are expected to be the same
 * list object. Each row shows the receiver name, creation date, whole-number price and avatar. Its
 * button opens the delete confirmation for that order.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendatro.bean.UnpaidOrderBean;
import com.rendatro.ui.component.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;

import java.util.ArrayList;
import java.util.List;

class UnPaidOrderAdapter extends BaseAdapter {

    final UnPaidOrderListFragment owner;
    private List<UnpaidOrderBean> orders = new ArrayList<UnpaidOrderBean>();

    public UnPaidOrderAdapter(UnPaidOrderListFragment base, List<UnpaidOrderBean> orders) {
        owner = base;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size() ;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply row positions.
        return position;
    }

    @SuppressLint({ "InflateParams", "ViewHolder" })
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UnPaidOrderViewHolder holder;
        // Rows are inflated once and their child views cached in an UnPaidOrderViewHolder stored
        // as the tag. Recycled views reuse that holder.
        if (view == null) {
            view = owner.inflater.inflate(R.layout.view_unpaid_order_item, null);
            holder = new UnPaidOrderViewHolder(owner);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.badge);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.priceView = (TextView) view.findViewById(R.id.price);
            holder.payButton = (TextView) view.findViewById(R.id.btn_pay);
            holder.statusView = (TextView) view.findViewById(R.id.status);
            view.setTag(holder);
        } else {
            holder = (UnPaidOrderViewHolder) view.getTag();
        }
        final UnpaidOrderBean order = owner.orders.get(position);
        holder.titleView.setText(order.getReceiverUserName());
        holder.dateView.setText(order.getCreateDate());
        // The price is truncated to an int before formatting, so a pay price of 199.9 shows as
        // 199元.
        holder.priceView.setText(String.format("%s元", (int) (order.getPayPrice())));
        // Pay mode 4 hides the button but keeps its space, because INVISIBLE, unlike GONE, still
        // takes layout room.
        if (order.getPayMode() == 4) {
            holder.payButton.setVisibility(View.INVISIBLE);
        } else {
            holder.payButton.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on each bind so a recycled row acts on its current order and
        // position.
        holder.payButton.setOnClickListener(new DeleteOrderClickListener(this, order, position));
        // The avatar address is the fixed prefix followed by the order's head URL, shown with the
        // fragment's image options.
        ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", order.getReceiverUserHeadUrl()), holder.avatarView, owner.imageOptions);
        return view;
    }


}
