/*
 * Caches a list row's root view and its child views. get inflates the layout and tags the root
 * with a new holder when there is no view to reuse, and for a recycled row reads the holder back
 * from the tag and updates its position. getView finds a child by id once, then serves it from a
 * SparseArray.
 */
package com.caltavo.student.adapter.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {
    private SparseArray<View> views;
    private View convertView;
    private int position;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {

        this.position = position;
        this.views = new SparseArray<>();
        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // view to it; the adapter returns the view itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

        ViewHolder holder;
        // A recycled convertView must have been built by this class, because its tag is cast to
        // ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {

        View view = views.get(viewId);
        // An id not found in the layout stores null, so it is searched again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: if the caller expects the wrong view type, a ClassCastException occurs
        // where the result is used.
        return (T) view;
    }

    public ViewHolder setText2(int viewId, String text) {

        // viewId must name a TextView or a subclass of it.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
