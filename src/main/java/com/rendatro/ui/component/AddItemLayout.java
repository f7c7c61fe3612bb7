/*
 * Vertical list of text rows added at run time. Each row is inflated from one item layout,
 * appended to an inner LinearLayout, tagged with its child index and given an AddItemClickListener
 * built with this layout. The one-text form hides the second text; the two-text form hides the
 * divider and image and uses the dark text colour. setOnAddItemClickListener stores an
 * OnTabSelectedListener in a package-visible field.
 */
package com.rendatro.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.R;

public class AddItemLayout extends LinearLayout{

	private LinearLayout mAddItem;
	OnTabSelectedListener mOnItemClickListener = null;
	private Context mContext;

	public AddItemLayout(Context context) {
		super(context);
		init();
	}

	public AddItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Both constructors call this; the add methods write into mAddItem, which is null until it
	 * runs.
	 */
	private void init() {
		mContext = getContext();
		RelativeLayout layout = (RelativeLayout) inflate(getContext(),
				R.layout.component_additem_layout, null);
		mAddItem = (LinearLayout) layout.findViewById(R.id.additem_layout);
		addView(layout);
	}

	private void addNavChildView(View view) {
		mAddItem.addView(view);
		// No spacers are added here, so the tag equals the row position: first row 0, second 1.
		view.setTag(mAddItem.getChildCount() - 1);
		view.setOnClickListener(new AddItemClickListener(this));
	}

	public void addNavChildText(String str) {
		View view = inflate(mContext,
				R.layout.component_additem_item_layout, null);
		TextView item = (TextView) view.findViewById(R.id.additem_item_text);
		TextView item2 = (TextView) view.findViewById(R.id.additem_item_text2);
		item.setText(str);
		item2.setVisibility(View.GONE);
		addNavChildView(view);
	}

	public void addNavChildText(String str, String str2) {
		View view = inflate(mContext,
				R.layout.component_additem_item_layout, null);
		View divide = (View) view.findViewById(R.id.additem_item_line);
		ImageView img = (ImageView) view.findViewById(R.id.additem_item_img);
		TextView item = (TextView) view.findViewById(R.id.additem_item_text);
		TextView item2 = (TextView) view.findViewById(R.id.additem_item_text2);
		divide.setVisibility(View.GONE);
		img.setVisibility(View.GONE);
		item.setText(str);
		// Only two-text rows get the dark colour; one-text rows keep the item layout's colour.
		item.setTextColor(getResources().getColor(R.color.text_dark));
		item2.setText(str2);
		addNavChildView(view);
	}

	public void setOnAddItemClickListener(OnTabSelectedListener listener){
		this.mOnItemClickListener = listener;
	}
}
