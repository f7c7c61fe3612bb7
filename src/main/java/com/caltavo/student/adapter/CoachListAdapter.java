/*
 * Binds coach rows for two screens chosen by the type passed in. Every row gets name, rating,
 * order count and avatar. Type 1 adds training address, server-supplied distance and a booking
 * action. Type 2 hides the address, computes distance to HomePageFragment.defaultLatLng, offers
 * unbind and tags the first row. Any other type leaves the address, distance, action and tag views
 * as convert found them.
 */
package com.caltavo.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.bean.CoachBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.GeoUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;
import com.caltavo.student.fragment.HomePageFragment;

import java.util.List;

public class CoachListAdapter extends CommonAdapter<CoachBean> {

	/**
	 * Kept as a BaseActivity and used in convert only to look up string resources.
	 */
	BaseActivity context;
	private int type;
	StudentCouponBean studentCouponBean;
	public DisplayImageOptions mOptions;
	
	public CoachListAdapter(BaseActivity context, List<CoachBean> mDatas, int layoutId, int type) {
		super(context, mDatas, layoutId);
		this.context = context;
		this.type = type;
		studentCouponBean = PrefsStore.getCoupon(context);
	    mOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.pic_coach_avatar_default) //设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.pic_coach_avatar_default) //设置图片Uri为空或是错误的时候显示的图片
        .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
        .cacheOnDisc(true)    //设置下载的图片是否缓存在SD卡中
        .build();
	}
	
	@Override
	public void convert(ViewHolder holder, final CoachBean coachBean, int position) {
		TextView trainAddress = (TextView) holder.getView(R.id.trainAddress);
		TextView distance = (TextView) holder.getView(R.id.distance);
		ImageView ratingView = (ImageView) holder.getView(R.id.ratingView);
		TextView school = (TextView) holder.getView(R.id.school);
		TextView action = (TextView) holder.getView(R.id.action);
		TextView tag = (TextView) holder.getView(R.id.tag);
		CircleImageView head = (CircleImageView) holder.getView(R.id.head);
		holder.setText2(R.id.coachName, coachBean.getFullName());
		CommonUtils.setRatingView(ratingView, null, coachBean.getGeneralStar());
		holder.setText2(R.id.orders, String.valueOf(coachBean.getOrders()));
		if(coachBean.getSchoolLabel() != null) {
			school.setText(String.format("%s%s", "@", coachBean.getSchoolLabel()));
			school.setVisibility(View.INVISIBLE);
		} else {
			school.setVisibility(View.INVISIBLE);
		}
		
		// The avatar URL joins the fixed image-host prefix with getHeadUrl, and mOptions supplies
		// placeholder and caching.
		ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", coachBean.getHeadUrl()), head, mOptions);
		
		switch(type) {
		case 1:
			trainAddress.setText(coachBean.getTrainAddress());
			distance.setVisibility(View.INVISIBLE);
			distance.setText(DataUtils.formatKm(coachBean.getDistance()) + "km");
			
			action.setText(context.getString(R.string.mappoint));
			// A new listener per bind captures this row's coachBean, so a reused row view acts on
			// the coach it currently shows.
			action.setOnClickListener(new CoachAppointmentClickListener(this, coachBean));
			tag.setVisibility(View.GONE);
			break;
			
		case 2:
			trainAddress.setVisibility(View.GONE);
	        // A zero longitude or dimension counts as no location and hides the distance;
	        // getDimension goes in the slot matched by defaultLatLng.latitude.
	        if(coachBean.getLongitude() != 0 && coachBean.getDimension() != 0) {
	        	distance.setVisibility(View.VISIBLE);
	        	distance.setText(
					DataUtils.formatKm(
						GeoUtils.distanceMeters(
							coachBean.getLongitude(), 
							coachBean.getDimension(), 
							HomePageFragment.defaultLatLng.longitude, 
							HomePageFragment.defaultLatLng.latitude
						)) + "km"
				);
	        } else {
	        	distance.setVisibility(View.INVISIBLE);
	        }
			
			action.setText(context.getString(R.string.unbind));
			action.setOnClickListener(new CoachUnbindDialogListener(this, coachBean));
			// Non-first rows hide the tag explicitly, because a reused view may still show it from
			// row 0.
			if(position == 0) {
				tag.setVisibility(View.VISIBLE);
				tag.setText(context.getString(R.string.coach));
			} else {
				tag.setVisibility(View.GONE);
			}
			break;
		
		}
	}
}
