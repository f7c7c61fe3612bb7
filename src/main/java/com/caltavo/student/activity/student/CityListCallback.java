/*
 * Fills the city picker from the server reply. It stores the cities, lets the activity group them
 * by letter, and sorts them with pinyinFormatter. It then installs a new SortAdapter on cityList;
 * failures toast, or call logout2 for code -3.
 */
package com.caltavo.student.activity.student;

import com.rendatro.adapter.SortAdapter;
import com.rendatro.bean.SortModelBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.Collections;

import org.json.JSONException;

class CityListCallback implements ResultCallback<NetBaseBean> {

	final CitySortActivity activity;

	CityListCallback(CitySortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.warn_network_unuseful));
	}

	@Override
	public void onSuccess(NetBaseBean netBean) {
		activity.dismissLoadingDialog();
		if (netBean.isSuccess()) {
			try {
				activity.cities = netBean.getArrayData(SortModelBean.class);
				activity.sortCitiesByLetter();
				Collections.sort(activity.cities, activity.pinyinFormatter); // 根据a-z进行排序
				// A fresh adapter replaces any earlier one; CitySideBarListener does nothing until
				// this field is set.
				activity.adapter = new SortAdapter(activity.context, activity.cities);
				activity.cityList.setAdapter(activity.adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (netBean.getCode() == -3) {
            activity.logout2(netBean.getMsg());
		} else {
			activity.showToast(netBean.getMsg());
		}
	}

}
