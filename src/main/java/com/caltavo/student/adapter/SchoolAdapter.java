/*
 * Minimal list adapter for SchoolBean items: each row shows only the school's label in tv_label.
 * The data list and layout resource pass straight to CommonAdapter, which calls convert per row.
 */
package com.caltavo.student.adapter;

import android.content.Context;

import com.rendatro.bean.SchoolBean;
import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;

import java.util.List;

public class SchoolAdapter extends CommonAdapter<SchoolBean> {

    private Context context;

    public SchoolAdapter(Context context, List<SchoolBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, SchoolBean item, int position) {
        helper.setText2(R.id.tv_label, item.getLabel());
    }

}
