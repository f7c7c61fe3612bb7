/*
 * Shows search history entries whose first character encodes the kind and whose remaining
 * characters are the name. Each row shows the name with a coach or school label. It also gets a
 * SearchHistoryClickListener carrying the parsed type and the raw entry.
 */
package com.caltavo.student.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;

import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends CommonAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void convert(ViewHolder helper, String item, int position) {
        LinearLayout history_item = (LinearLayout) helper.getView(R.id.history_item);
        // Parses the leading digit: "0abc" gives type 0 (coach label) and the name abc, and any
        // other digit gives the school label. An empty entry or a non-digit first character
        // throws.
        int type = Integer.parseInt(item.substring(0, 1));
        helper.setText2(R.id.name_text, item.substring(1, item.length()));
        if (type == 0) {
            helper.setText2(R.id.name_type, mContext.getString(R.string.coach));
        } else {
            helper.setText2(R.id.name_type, mContext.getString(R.string.school));
        }

        history_item.setOnClickListener(new SearchHistoryClickListener(SearchHistoryAdapter.this, type, item));
    }
}
