/*
 * Renders class-type tabs: each row's label is sized by its byte length and styled as selected
 * only when its position equals pos.
 */
package com.caltavo.student.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.TextView;

import com.rendatro.bean.ClassTypeBean;
import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;
import com.caltavo.student.fragment.HomePageNewFragment;

import java.util.List;

public class ClassAdapter extends CommonAdapter<ClassTypeBean>{

	private Context context;
	
	private int pos=0;
	public ClassAdapter(Context context, List<ClassTypeBean> mDatas,int layoutId) {
		super(context, mDatas, layoutId);
		this.context=context;
	}
	@TargetApi(11)
	@Override
	public void convert(ViewHolder holder, ClassTypeBean classType, int position) {
		TextView title=(TextView) holder.getView(R.id.classTextView);
		// Length counts encoded bytes, not characters, so multi-byte characters shrink the text
		// sooner.
		int len=classType.getLabel().getBytes().length;
		// longer labels get a smaller text size
		int textSize=14;
		if (len>9) {
			// Up to 9 bytes stays 14; 12 bytes gives 14 - (11/3 - 2) = 13, and 18 bytes gives 14 -
			// (17/3 - 2) = 11.
			textSize=14-((len-1)/3-2);
		}
		if (position==pos) {
			HomePageNewFragment.setTabStyle(context, title, true);
		}else {
			HomePageNewFragment.setTabStyle(context, title, false);
			
		}
		title.setTextSize(textSize);
		title.setText(classType.getLabel());
	}
	public int getPos() {
		return pos;
	}
	/**
	 * Only stores the index; a row restyles the next time convert runs for it.
	 */
	public void setPos(int pos) {
		this.pos = pos;
	}

}
