/*
 * Opens the map for a school location picked from a tab list on the newer school details screen.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;

import com.rendatro.bean.SchoolLocationBean;
import com.rendatro.ui.component.OnTabSelectedListener;
import com.caltavo.student.R;

class SchoolDetailsNewMapItemListener implements OnTabSelectedListener {

    final SchoolDetailsNewActivity activity;

    SchoolDetailsNewMapItemListener(SchoolDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int i) {
        SchoolLocationBean locationBean = (SchoolLocationBean) activity.locations.get(i);
        // A location whose address is the no-data text is skipped without any message.
        if (!locationBean.getAddress().equals(activity.getString(R.string.no_data))) {
            // Both coordinates at exactly 0.0 count as no location and give a toast instead of the
            // map; a single zero still opens it.
            if (locationBean.getLongitude() == 0.0 && locationBean.getDimension() == 0.0) {
                activity.showToast((String) activity.getText(R.string.no_location_info));
                return;
            }

            Intent intent = new Intent(activity.context, MapActivity.class);
            // The map gets the coordinates and the address under the keys "longitude", "dimension"
            // and "field".
            intent.putExtra("longitude", locationBean.getLongitude());
            intent.putExtra("dimension", locationBean.getDimension());
            intent.putExtra("field", locationBean.getAddress());
            activity.startActivity(intent);
        }
    }
}
