/*
 * Feeds city picker choices into the personal information screen: names go into the area field,
 * codes go onto the activity, and index picks are ignored.
 */
package com.caltavo.student.activity.student;

import com.caltavo.student.citypicker.CityPickerCallback;

class PersonalInfoAreaPickerListener implements CityPickerCallback {

    final PersonalInformationActivity activity;

    PersonalInfoAreaPickerListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndicesSelected(int i, int i1, int i2) {

    }

    @Override
    public void onCitySelected(String mProvince, String mCity, String mCounty) {
        // Picks "A", "B", "C" show as "A,B,C", and the school field is then emptied so it must be
        // chosen again.
        activity.areaView.setText(
                String.format("%s%s%s%s%s", mProvince, ",", mCity, ",", mCounty)
        );
        activity.schoolView.setText("");
    }

    @Override
    public void onCodeSelected(String mCityCode, String mCountyCode, String mTownCode) {
        // The town code is dropped.
        activity.cityCode = mCityCode;
        activity.areaCode = mCountyCode;
    }
}
