/*
 * Receives the nearby school list, passes it through filterSchoolOwners and shows it on list page
 * 0, then refreshes the sub tabs and detail fragments for index 0. The loading dialog is dismissed
 * on every outcome. A failure toasts a server error, code -3 logs out, and other non-success codes
 * toast the server message.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.SchoolBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class SchoolListCallback implements ResultCallback<NetBaseBean> {
final HomePageFragment fragment;

SchoolListCallback(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public void onFailure() {
	fragment.dismissLoadingDialog();
	fragment.showToast(fragment.getString(R.string.server_error));
}

@Override
public void onSuccess(NetBaseBean result) {
	fragment.dismissLoadingDialog();
	if (result.isSuccess()) {
		// The list is replaced before parsing, so a JSONException leaves schoolList empty and page
		// 0 not updated.
		fragment.schoolList = new ArrayList<SchoolBean>();
		if (fragment.schoolList.size() > 0)
			fragment.schoolList.clear();
		try {
			fragment.schoolList.addAll(result
					.getArrayData(SchoolBean.class));
			// filterSchoolOwners takes no argument, so it runs after the list is filled and before
			// it is shown.
			fragment.filterSchoolOwners();
			fragment.setupSubTabs(0);
			((SchoolListItemFragment) fragment.listPagerAdapter.getItem(0))
					.showSchools(fragment.schoolList);
			fragment.refreshDetailFragments(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} else if (result.getCode() == -3)
		fragment.logout(result.getMsg());
	else {
		fragment.showToast(result.getMsg());
	}
}

}
