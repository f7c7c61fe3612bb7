/*
 * Opens coach details for a tapped search result. It passes the coupon's class type, or 0 when the
 * fragment holds no coupon, along with the coach cid and the fragment's "cityCode" argument.
 */
package com.caltavo.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.caltavo.student.activity.student.CoachDetailsNewActivity;

class SearchCoachItemClickListener implements AdapterView.OnItemClickListener {

    final SearchCoachFragment owner;

    SearchCoachItemClickListener(SearchCoachFragment base) {
        owner = base;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int classType = owner.coupon != null ? owner.coupon.getClassType() : 0;
        // position - 1 converts the list position to a coaches index, so position 1 is coaches[0].
        CoachDetailsNewActivity.startWithClassType(owner.getActivity(), classType, String.valueOf(owner.coaches.get(position - 1).getCid()), owner.getArguments().getString("cityCode"));
    }

}
