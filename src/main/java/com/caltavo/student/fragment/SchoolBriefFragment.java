/*
 * Fills a school summary screen from a SchoolDetailsBean and lets the user phone the school.
 * onCreateView inflates the layout, findViews caches the widgets and onRefresh wires the call
 * button and the address list's click listener. showDetails is then called with the data, and it
 * only has effect once those widgets exist. It keeps the school's number in telephone for onClick
 * to use later.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.bean.SchoolDetailsBean;
import com.rendatro.bean.SchoolLocationBean;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.AddItemLayout;
import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;

import java.util.ArrayList;

public class SchoolBriefFragment extends BaseFragment implements View.OnClickListener {

	private TextView schoolName;
	private ImageView generalStarIcon;
	private TextView address;
	private TextView carTypeView;
	private TextView carTypeSecondView;
	private TextView note;
	private AddItemLayout addressLayout;
	private ImageView callButton;

	private String telephone;

	/**
	 * Locations shown in addressLayout; showDetails appends the bean's addresses here and then
	 * adds one row per entry.
	 */
	ArrayList<SchoolLocationBean> addressList = new ArrayList<SchoolLocationBean>();

	private void onRefresh() {
		callButton.setOnClickListener(this);
		addressLayout.setOnAddItemClickListener(new SchoolLocationClickListener(this));
	}

	private void init(View view) {
		findViews(view);
		onRefresh();
	}

	private void findViews(View view) {
		schoolName = (TextView) view.findViewById(R.id.school_name);
		generalStarIcon = (ImageView) view.findViewById(R.id.general_star);
		address = (TextView) view.findViewById(R.id.address);
		carTypeView = (TextView) view.findViewById(R.id.car_type);
		carTypeSecondView = (TextView) view.findViewById(R.id.car_type2);
		addressLayout = (AddItemLayout) view.findViewById(R.id.subjects);
		note = (TextView) view.findViewById(R.id.note);
		callButton = (ImageView) view.findViewById(R.id.call_button);
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_school_brief, null, true);
		init(view);
		return view;
	}

	/**
	 * Maps a car-type code to its display string: "C1" and "C2" each get their own string
	 * resource, and any other code gives null. name must not be null, since equals is called on
	 * it.
	 */
	private String carTypeName(String name) {
		String carTypeName = null;
		if (name.equals("C1")) {
			carTypeName = getString(R.string.car_type_c1);
		} else if (name.equals("C2")) {
			carTypeName = getString(R.string.car_type_c2);
		}
		return carTypeName;
	}

	public void showDetails(SchoolDetailsBean school) {

		// schoolName is only set by findViews, so this check makes a call made before onCreateView
		// do nothing instead of failing on a null view.
		if (schoolName != null) {
			schoolName.setText(school.getLabel());
			CommonUtils.setRatingView(generalStarIcon, null, school.getGeneralStar());
			address.setText(school.getAddress());

			if (school.getTrainCarType() != null) {
				// The codes arrive comma-separated: "C1" fills only the first view and hides the
				// second, while "C1,C2" fills both; codes after the second are not shown.
				String[] carTypeCodes = school.getTrainCarType().split(",");
				if (carTypeCodes.length == 1) {

					carTypeView.setText(carTypeName(carTypeCodes[0]));
					carTypeSecondView.setVisibility(View.GONE);

				} else {

					carTypeView.setText(carTypeName(carTypeCodes[0]));
					carTypeSecondView.setText(carTypeName(carTypeCodes[1]));
					carTypeSecondView.setVisibility(View.VISIBLE);
				}
			} else {
				carTypeView.setText(getString(R.string.coming_soon));
				carTypeSecondView.setText("");
			}
			note.setText(school.getNote());

			telephone = school.getSchoolTelephone();

			addressList.addAll(school.getAddressList());

			// With no locations, a placeholder location carrying the "coming soon" text is added
			// so the layout still shows one row.
			if (addressList.size() == 0) {
				SchoolLocationBean loc = new SchoolLocationBean();
				loc.setAddress(getString(R.string.coming_soon));
				addressList.add(loc);
			}
			for (int i = 0; i < addressList.size(); i++) {

				addressLayout.addNavChildText(addressList.get(i).getAddress());
			}

		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.call_button:
			// A stored token decides the path: with one, a call is started to "tel:" plus the
			// saved number (ACTION_CALL needs the CALL_PHONE permission); without one, the login
			// screen opens instead.
			if (PrefsStore.getToken(getActivity()) != null) {

				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(String.format("%s%s", "tel:", telephone))));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}

			break;
		default:
			break;
		}
	}

}
