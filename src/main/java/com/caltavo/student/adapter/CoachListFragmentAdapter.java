/*
 * Binds coach rows for a fragment list in one of two modes set by type. Every row shows name,
 * training address, rating, order count, avatar and a mappoint action label. Type 1 shows the
 * server's distance, tags the first one or two rows by owner type and books through
 * CoachListFragmentAppointmentClickListener. Type 2 computes distance to
 * HomePageFragment.defaultLatLng, tags only row 0 and books through
 * CoachListFragmentBookClickListener.
 */
package com.caltavo.student.adapter;

import android.content.Context;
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
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;
import com.caltavo.student.fragment.HomePageFragment;

import java.util.List;

public class CoachListFragmentAdapter extends CommonAdapter<CoachBean> {

	Context context;
	private int type;
	StudentCouponBean studentCouponBean;
	int pos;
	String cityCode;
	public DisplayImageOptions mOptions;
	
	public CoachListFragmentAdapter(Context context, List<CoachBean> mDatas, int layoutId,int pos, int type,String cityCode) {
		super(context, mDatas, layoutId);
		this.context = context;
		this.pos = pos;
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

	
	@Override
	public void convert(ViewHolder holder, final CoachBean coachBean, int position) {
		ImageView ratingView = (ImageView) holder.getView(R.id.ratingView);
		TextView school = (TextView) holder.getView(R.id.school);
		TextView action = (TextView) holder.getView(R.id.action);
		TextView tag = (TextView) holder.getView(R.id.tag);
		CircleImageView head = (CircleImageView) holder.getView(R.id.head);
		TextView distance = (TextView) holder.getView(R.id.distance);
		holder.setText2(R.id.coachName, coachBean.getFullName());
		holder.setText2(R.id.trainAddress, coachBean.getTrainAddress());
		CommonUtils.setRatingView(ratingView, null, coachBean.getGeneralStar());
		holder.setText2(R.id.orders, String.valueOf(coachBean.getOrders()));
		if(coachBean.getSchoolLabel() != null) {
			school.setText(String.format("%s%s", "@", coachBean.getSchoolLabel()));
			school.setVisibility(View.INVISIBLE);
		} else {
			school.setVisibility(View.INVISIBLE);
		}
		// Both modes use the same action label; only the click listener differs.
		action.setText(context.getString(R.string.mappoint));
		
		ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", coachBean.getHeadUrl()), head, mOptions);
		
		switch(type) {
		case 1:
			distance.setText(DataUtils.formatKm(coachBean.getDistance()) + "km");
			
			// For example, owner types [1, 2, 2] tag the rows rarecoach, normalcoach and nothing,
			// while [2, 2] tag them normalcoach and nothing.
			if (position==0) {
				if (coachBean.getOwnerType()==1) {
					tag.setVisibility(View.VISIBLE);
					tag.setText(context.getString(R.string.rarecoach));
				}else {
					tag.setVisibility(View.VISIBLE);
					tag.setText(context.getString(R.string.normalcoach));
				}
			}else if (position==1) {
				// Row 1 checks row 0's coach, not its own, so its tag depends on the first item in
				// mData.
				if (mData.get(0).getOwnerType()==1) {
					tag.setVisibility(View.VISIBLE);
					tag.setText(context.getString(R.string.normalcoach));
				}else {
					tag.setVisibility(View.GONE);
				}
			}else {
			// Rows past the second set the tag GONE explicitly, as a reused view may still show
			// it.
			tag.setVisibility(View.GONE);
			}
				
			// A fresh tag listener is made on every bind; it captures only the adapter.
			tag.setOnClickListener(new CoachListFragmentEmptyClickListener(this));
			// The action listener captures this coachBean, so the click acts on the coach now
			// bound to the row.
			action.setOnClickListener(new CoachListFragmentAppointmentClickListener(this, coachBean));
			
			break;
			
		case 2:
	        // A zero longitude or dimension counts as no location and hides the distance view.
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
			
			if (position==0) {
				 
				tag.setVisibility(View.VISIBLE);
				tag.setText(context.getString(R.string.coach));
			}else {
            tag.setVisibility(View.GONE);
			}
			tag.setOnClickListener(new CoachListFragmentIdleClickListener(this));
			action.setOnClickListener(new CoachListFragmentBookClickListener(this, coachBean));
			break;
		
		}
	}
}
