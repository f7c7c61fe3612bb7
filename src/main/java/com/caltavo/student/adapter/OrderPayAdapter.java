/*
 * Binds one OrderBean to a pay-order row: an order type label, a begin-end time range, the paid
 * amount with a currency string, and the coach name.
 */
package com.caltavo.student.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.bean.OrderBean;
import com.rendatro.helper.DateUtils;
import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;

import java.util.List;

public class OrderPayAdapter extends CommonAdapter<OrderBean> {

    private Context context;

    public OrderPayAdapter(Context context, List<OrderBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.context = context;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void convert(ViewHolder helper, OrderBean item, int position) {
        TextView tvOrderType = (TextView) helper.getView(R.id.tv_order_type);
        ImageView tvOrderStatus = (ImageView) helper.getView(R.id.order_status);

        // typeCd picks the order type label; any value other than 0 or 1 shows the may4 label.
        if (item.getTypeCd() == 0) {
            tvOrderType.setText(context.getText(R.string.may13));
        } else if (item.getTypeCd() == 1) {
            tvOrderType.setText(context.getText(R.string.may11));
        } else {
            tvOrderType.setText(context.getText(R.string.may4));
        }

        // Both times go through DateUtils.formatTime with the order's plan minutes; the end time
        // passes null where the begin time passes the plan date.
        String beginStr = DateUtils.formatTime(item.getPlanDate(), item.getBeginHour(), item.getPlanMinutes());
        String endStr = DateUtils.formatTime(null, item.getEndHour(), item.getPlanMinutes());

        // Each formatted time loses its last three characters before the two are joined with a
        // hyphen, so formatTime must return at least three characters or substring throws.
        helper.setText2(R.id.tv_time, String.format("%s-%s", beginStr.substring(0, beginStr.length() - 3), endStr.substring(0, endStr.length() - 3)));

        // The int cast drops any fractional part of the real pay price, so 99.9 shows as 99.
        helper.setText2(R.id.money_text, String.format("%s%s", (int) item.getRealPayPrice(),
                context.getString(R.string.dong)));

        helper.setText2(R.id.order_coach_name, item.getCoachName());

        // Forces software rendering on the status image each time a row is bound.
        tvOrderStatus.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }
}
