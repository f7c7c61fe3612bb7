/*
 * Binds coach rows for four list variants chosen by type. All variants share name, address,
 * rating, order count, school label, the row 0 tag and avatar; the type then sets distance, the
 * owner-type image and the action. Types 1 and 2 read strings through context, set only by the
 * six-argument constructor. Types 3 and 4 read them through activity, set only by the
 * four-argument one, so each type needs its matching constructor.
 */
package com.caltavo.student.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.bean.CoachBean;
import com.rendatro.bean.StudentCouponBean;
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

public class CoachListNewAdapter extends CommonAdapter<CoachBean> {

	Context context;
	BaseActivity activity;
	private int type;
	StudentCouponBean studentCouponBean;
	String cityCode;
	public DisplayImageOptions mOptions;
	/**
	 * Stays -1 unless the six-argument constructor or setClassType supplies a value.
	 */
	int classType=-1;
	
	
	public CoachListNewAdapter(Context context, List<CoachBean> mDatas, int layoutId,int classType, int type,String cityCode) {
		super(context, mDatas, layoutId);
		this.context = context;
		this.classType=classType;
		this.type = type;
		this.cityCode=cityCode;
		studentCouponBean = PrefsStore.getCoupon(context);
	    mOptions = new DisplayImageOptions.Builder()
        .showStubImage(R.drawable.pic_coach_avatar_default) //设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.pic_coach_avatar_default) //设置图片Uri为空或是错误的时候显示的图片
        .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
        .cacheOnDisc(true)    //设置下载的图片是否缓存在SD卡中
        .build();
	}

	public CoachListNewAdapter(BaseActivity context, List<CoachBean> mDatas, int layoutId, int type) {
		super(context, mDatas, layoutId);
		this.activity = context;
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
		ImageView picTag = (ImageView) holder.getView(R.id.picTag);
		TextView school = (TextView) holder.getView(R.id.school);
		TextView action = (TextView) holder.getView(R.id.action);
		CircleImageView head = (CircleImageView) holder.getView(R.id.head);
		TextView distance = (TextView) holder.getView(R.id.distance);
		View tag = holder.getView(R.id.tag);
		holder.setText2(R.id.coachName, coachBean.getFullName());
		holder.setText2(R.id.trainAddress, coachBean.getTrainAddress());
		// A rating of zero or below shows a slash placeholder rather than a star count.
		if(coachBean.getGeneralStar() <=0) {
			holder.setText2(R.id.ratingView, String.format("/星", coachBean.getGeneralStar()));
		}else {
			holder.setText2(R.id.ratingView, String.format("%s%s", coachBean.getGeneralStar(),"星"));
		}

		
		// Zero or negative orders show a slash placeholder; 5 orders would show as 5 followed by
		// the order suffix.
		if(coachBean.getOrders() <= 0) {
			holder.setText2(R.id.orders, String.format( "%s%s", "/","单"));
		}else {
			holder.setText2(R.id.orders, String.format( "%s单", coachBean.getOrders()));
		}
		
		// A null label hides the view but keeps its space, since INVISIBLE still takes part in
		// layout.
		if(coachBean.getSchoolLabel() != null) {
			school.setText(coachBean.getSchoolLabel());
			school.setVisibility(View.VISIBLE);
		} else {
			school.setVisibility(View.INVISIBLE);
		}
		
		// Only row 0 shows the tag; other rows hide it explicitly since views can be reused, and
		// type 4 later hides it on row 0 too.
		if(position==0)
		{
			tag.setVisibility(View.VISIBLE);
		}else {
			tag.setVisibility(View.GONE);
		}
		
		// A new listener is made on every bind and captures only the adapter.
		tag.setOnClickListener(new CoachListNewEmptyClickListener(this));
		
		ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", coachBean.getHeadUrl()), head, mOptions);
		
		switch(type) {
		case 1:
			distance.setText(DataUtils.formatKm(coachBean.getDistance()) + "km");
			
			// picTag appears only for owner type 1, and only in type 1; the other types always
			// hide it.
			if (coachBean.getOwnerType()==1) {
				picTag.setVisibility(View.VISIBLE);
			}else {
				picTag.setVisibility(View.GONE);
			}
			
			action.setText(context.getString(R.string.mappoint));
			action.setOnClickListener(new CoachListNewAppointmentClickListener(this, coachBean));
			
			break;
			
		case 2:
	        // A zero longitude or dimension counts as unknown and shows the /km placeholder
	        // instead of a computed distance.
	        if(coachBean.getLongitude() != 0 && coachBean.getDimension() != 0) {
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
	        	distance.setText("/km");
	        }
	        
	        picTag.setVisibility(View.GONE);
	        action.setText(context.getString(R.string.mappoint));
	        action.setOnClickListener(new CoachListNewBookClickListener(this, coachBean));
			
			break;
		// Type 3 never computes distance and always shows the placeholder.
		case 3:
			distance.setText("/km");
			action.setText(activity.getString(R.string.mappoint));
			action.setOnClickListener(new CoachListNewDirectAppointmentClickListener(this, coachBean));
			picTag.setVisibility(View.GONE);
			break;
			
		case 4:
			// Type 4 hides the address and tag and turns the action into unbind through
			// CoachUnbindClickListener.
			holder.getView(R.id.trainAddress).setVisibility(View.GONE);
			tag.setVisibility(View.GONE);
	        if(coachBean.getLongitude() != 0 && coachBean.getDimension() != 0) {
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
	        	distance.setText("/km");
	        }
	        
	        action.setText(activity.getString(R.string.unbind));
	        action.setOnClickListener(new CoachUnbindClickListener(this, coachBean));
			picTag.setVisibility(View.GONE);
			break;
		}
	}


	public int getClassType() {
		return classType;
	}


	/**
	 * Only stores the value; no row is redrawn here.
	 */
	public void setClassType(int classType) {
		this.classType = classType;
	}
	
	
}
