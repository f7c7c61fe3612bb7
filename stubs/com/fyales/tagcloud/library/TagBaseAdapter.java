/*
 * Stand-in for the tag cloud module's TagBaseAdapter: one tag view per ImpressBean, showing its
 * label, drawn filled while the tag is chosen.
 */
package com.fyales.tagcloud.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class TagBaseAdapter extends BaseAdapter {

    private static final int TAG_COLOR = Color.rgb(0xFF, 0x8A, 0x00);

    private final Context context;
    private final List<ImpressBean> list;

    public TagBaseAdapter(Context context, List<ImpressBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ImpressBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (5 * density);
        tag.setPadding(padH, padV, padH, padV);
        ImpressBean bean = getItem(position);
        tag.setText(bean.getLabel());
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(14 * density);
        shape.setStroke((int) density, TAG_COLOR);
        shape.setColor(bean.isChoice() ? TAG_COLOR : Color.TRANSPARENT);
        tag.setBackgroundDrawable(shape);
        tag.setTextColor(bean.isChoice() ? Color.WHITE : TAG_COLOR);
        tag.setSelected(bean.isChoice());
        return tag;
    }
}
