/*
 * Takes the region chosen in the city picker. It shows province, city and area joined by commas in
 * areaText, hides areaLayout's third child, and records the city and area codes. Index callbacks
 * are ignored.
 */
package com.caltavo.student.activity.student;

import android.text.TextUtils;
import android.view.View;

import com.caltavo.student.citypicker.CityPickerCallback;

class StudentCertificationRegionCallback implements CityPickerCallback {

	final StudentCertificationActivity activity;

	StudentCertificationRegionCallback(StudentCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndicesSelected(int x, int y, int z) {

	}

	@Override
	public void onCitySelected(String province, String city, String area) {
		activity.areaText.setText(String.format("%s%s%s%s%s", province, ",", city, ",", area));
		activity.areaText.setVisibility(View.VISIBLE);
		activity.areaLayout.getChildAt(2).setVisibility(View.GONE);
	}

	@Override
	public void onCodeSelected(String provinceCode, String cityCode, String areaCode) {
		// Only a different city code clears and hides schoolText; picking the same city keeps the
		// school, while areaCode is updated every time.
		if (!TextUtils.equals(activity.cityCode, cityCode)) {
			activity.cityCode = cityCode;
			activity.schoolText.setText("");
			activity.schoolText.setVisibility(View.INVISIBLE);
		}
		activity.areaCode = areaCode;
	}

}
