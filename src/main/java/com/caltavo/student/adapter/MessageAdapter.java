/*
 * Binds message rows by copying each MessageBean's creation date, title and content into the time,
 * msgTitle and context text views through the holder's setText2. Rows differ only by their bean.
 */
package com.caltavo.student.adapter;

import android.annotation.TargetApi;
import android.content.Context;

import com.rendatro.bean.MessageBean;
import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean>{

	private Context context;

	public MessageAdapter(Context context, List<MessageBean> mDatas, int layoutId) {
		super(context, mDatas, layoutId);
		this.context = context;
	}

	@TargetApi(11)
	@Override
	public void convert(ViewHolder holder, final MessageBean messageBean, int position) {
		holder.setText2(R.id.time, messageBean.getCreateDate());
		holder.setText2(R.id.msgTitle, messageBean.getTitle());
		holder.setText2(R.id.context, messageBean.getContent());
	}

}
