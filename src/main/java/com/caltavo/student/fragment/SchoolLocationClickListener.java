/*
 * Handles a tap on a campus address tab: it looks up the address at that index in the fragment's
 * address list and opens the map screen with its longitude, dimension and address text.
 */
package com.caltavo.student.fragment;

import android.content.Intent;

import com.rendatro.bean.SchoolLocationBean;
import com.rendatro.ui.component.OnTabSelectedListener;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.MapActivity;

/**
 * "校区地址"（分校）点击事件
 *
 */
class SchoolLocationClickListener implements OnTabSelectedListener {

	final SchoolBriefFragment fragment;
	
	SchoolLocationClickListener(SchoolBriefFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public void onTabSelected(int index) {
		SchoolLocationBean locationBean = fragment.addressList.get(index);
		// A tap on the default-location placeholder does nothing; the index must be within
		// addressList, or get throws.
		if (!locationBean.getAddress().equals(fragment.getString(R.string.sch_default_location))) {
			// Longitude and dimension both exactly 0 are treated as missing and only show a toast;
			// a point where just one of them is zero still opens the map.
			if (locationBean.getLongitude() == 0
					&& locationBean.getDimension() == 0) {
				fragment
						.showToast((String) fragment.getText(R.string.sch_null_geo));
			} else {
				Intent mapIntent = new Intent(fragment.getActivity(), MapActivity.class);
				mapIntent.putExtra("longitude", locationBean.getLongitude());
				mapIntent.putExtra("dimension", locationBean.getDimension());
				mapIntent.putExtra("field", locationBean.getAddress());
				fragment.startActivity(mapIntent);
			}
		}
	}

}
