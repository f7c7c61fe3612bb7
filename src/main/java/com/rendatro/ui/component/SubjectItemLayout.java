/*
 * A vertical list of subject rows, each pairing a label with an AddItemLayout that is filled from
 * key and value pairs. init inflates the container, and each addNavChildText call builds one row,
 * fills it, and appends it.
 */
package com.rendatro.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.R;
import com.rendatro.bean.KVBean;

import java.util.ArrayList;

public class SubjectItemLayout extends LinearLayout {
	private Context mContext;
	private LinearLayout mAddItem;
	
	public SubjectItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public SubjectItemLayout(Context context) {
		super(context);
		
		init();
	}
	
	private void addNavChildView(View v) {
	    mAddItem.addView(v);
	    // The tag is the row's position, which is the child count minus one right after adding.
	    v.setTag(mAddItem.getChildCount() - 1);
	}

	private void init() {
	    mContext = getContext();
	    RelativeLayout addItemView = (RelativeLayout) LinearLayout.inflate(mContext, R.layout.component_additem_layout, null);
        mAddItem = (LinearLayout) addItemView.findViewById(R.id.additem_layout);

	    addView(addItemView);
	}
	
	/**
	 * An empty list gives a row with only its label; each KVBean's key and value are passed to the
	 * row's AddItemLayout in list order.
	 */
	public void addNavChildText(String text, ArrayList<KVBean> list)
    {
        View itemView = LinearLayout.inflate(mContext, R.layout.component_subjectitem_item_layout, null);
        TextView subjectitem_item_text = (TextView) itemView.findViewById(R.id.subjectitem_item_text);
        AddItemLayout addItem = (AddItemLayout) itemView.findViewById(R.id.subjectitem_item_add);
        subjectitem_item_text.setText(text);
        for (int i = 0; i < list.size(); i++) {
            addItem.addNavChildText(list.get(i).getKey(), list.get(i).getValue());
        }

        addNavChildView(itemView);
	}
}
