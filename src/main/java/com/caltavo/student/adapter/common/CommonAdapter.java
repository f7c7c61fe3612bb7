/*
 * Base list adapter whose count and items come straight from the supplied list, which is kept, not
 * copied. For each row, getView gets a new or recycled ViewHolder for the one layout id and hands
 * it to the subclass's convert with the item and its position. A separate position value that
 * callers can set is also stored.
 */
package com.caltavo.student.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected List<T> mData;

    private LayoutInflater mInflater;

    private int mLayId;

    public Context mContext;

    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;

    public CommonAdapter(Context context, List<T> mData, int mLayId) {
        this.mContext = context;
        this.mData = mData;
        this.mInflater = LayoutInflater.from(context);
        this.mLayId = mLayId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);


    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public T getItem(int position) {

        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayId, position);
        convert(holder, getItem(position), position);

        return holder.getConvertView();
    }


    public void setPosition(int i) {
        this.position = i;
    }

    public int getPosition() {
        return position;
    }
}
