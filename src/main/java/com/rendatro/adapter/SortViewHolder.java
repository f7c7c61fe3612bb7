/*
 * Keeps a row's header and label TextViews in the view tag for reuse.
 */
package com.rendatro.adapter;

import android.widget.TextView;

final class SortViewHolder {
    TextView letterView;
    TextView nameView;
}
