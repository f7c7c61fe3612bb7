/*
 * Binds link entries: each row shows its label, loads its icon from the fixed image-host prefix
 * plus getIconUrl, and shows a divider only on every third row.
 */
package com.caltavo.student.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rendatro.bean.UrlDetailBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;

import java.util.List;

public class FindAdapter extends CommonAdapter<UrlDetailBean> {

	
	public DisplayImageOptions mOptions;
	
	public FindAdapter(Context context, List<UrlDetailBean> mDatas, int layoutId) {
		super(context, mDatas, layoutId);
	    mOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.pic_default_picture) //设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.pic_default_picture) //设置图片Uri为空或是错误的时候显示的图片
        .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
        .cacheOnDisc(true)    //设置下载的图片是否缓存在SD卡中
        .build();
	    
	}

	@TargetApi(11)
	@Override
	public void convert(ViewHolder holder, final UrlDetailBean urlDetailbean, int position) {
		
		View diver = holder.getView(R.id.diver);
		ImageView ivIcon= (ImageView) holder.getView(R.id.ivIcon);
		
		holder.setText2(R.id.title,urlDetailbean.getLabel());
		
		// Hiding first resets reused views, so a divider left from an earlier position does not
		// linger.
		diver.setVisibility(View.GONE);
		//底部加一道分界线
		if ((position+1)%3==0) {
			diver.setVisibility(View.VISIBLE);
		}
		
		ImageLoader.getInstance().displayImage(String.format("%s%s","http://img.example/", urlDetailbean.getIconUrl()), ivIcon, mOptions);
		
	}

}
