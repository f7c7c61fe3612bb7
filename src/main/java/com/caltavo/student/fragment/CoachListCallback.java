/*
 * Receives the coach list for the single type given at construction and feeds it into the home
 * page. The loading dialog is dismissed first on every outcome. On success the parsed coaches pass
 * through filterCoachOwners into the fragment field for that type. The sub tabs, the matching list
 * page and the detail fragments are then refreshed, using the type number as the index. Types
 * outside 1 to 6 are ignored, code -3 logs out, and other failures toast the server message.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.CoachBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class CoachListCallback implements ResultCallback<NetBaseBean> {
final HomePageFragment fragment;
/**
 * Coach type from 1 to 6; it selects both the field to fill and the list page to update.
 */
final int type;

CoachListCallback(HomePageFragment _fragment, int _type) {
	fragment = _fragment;
	type = _type;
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
		try {
			switch (type) {
			case 1:
				// A new list replaces the field, so references held elsewhere keep the old
				// coaches. If parsing throws, the field stays an empty list.
				fragment.coachesType1 = new ArrayList<CoachBean>();
				if (fragment.coachesType1.size() > 0)
					fragment.coachesType1.clear();
				fragment.coachesType1.addAll(fragment
						.filterCoachOwners(result
								.getArrayData(CoachBean.class)));
				fragment.setupSubTabs(1);
				// Without the menu, page 0 is the school list and type 1 goes to page 1; with the
				// menu, type 1 takes page 0.
				if (!fragment.isMenuLoaded())
					((CoachListItemFragment) fragment.listPagerAdapter.getItem(1))
							.setCoaches(fragment.coachesType1);
				else
					((CoachListItemFragment) fragment.listPagerAdapter.getItem(0))
							.setCoaches(fragment.coachesType1);
				fragment.refreshDetailFragments(1);
				break;
			case 2:
				fragment.coachesType2 = new ArrayList<CoachBean>();
				if (fragment.coachesType2.size() > 0)
					fragment.coachesType2.clear();
				fragment.coachesType2.addAll(fragment
						.filterCoachOwners(result
								.getArrayData(CoachBean.class)));
				// Type 2 always goes to page 1, which with the menu loaded is the second page of
				// the first category.
				fragment.setupSubTabs(2);
				((CoachListItemFragment) fragment.listPagerAdapter.getItem(1))
						.setCoaches(fragment.coachesType2);
				fragment.refreshDetailFragments(2);
				break;
			case 3:
				fragment.coachesType3 = new ArrayList<CoachBean>();
				if (fragment.coachesType3.size() > 0)
					fragment.coachesType3.clear();
				fragment.coachesType3.addAll(fragment
						.filterCoachOwners(result
								.getArrayData(CoachBean.class)));
				fragment.setupSubTabs(3);
				// Pages for types 3 and 4 are updated only when the adapter holds more than two
				// fragments; with fewer, the list is stored but no page changes.
				if (fragment.listPagerAdapter.fragments.size() > 2)
					((CoachListItemFragment) fragment.listPagerAdapter.getItem(2))
							.setCoaches(fragment.coachesType3);
				fragment.refreshDetailFragments(3);
				break;
			case 4:
				fragment.coachesType4 = new ArrayList<CoachBean>();
				if (fragment.coachesType4.size() > 0)
					fragment.coachesType4.clear();
				fragment.coachesType4.addAll(fragment
						.filterCoachOwners(result
								.getArrayData(CoachBean.class)));
				fragment.setupSubTabs(4);
				if (fragment.listPagerAdapter.fragments.size() > 2)
					((CoachListItemFragment) fragment.listPagerAdapter.getItem(3))
							.setCoaches(fragment.coachesType4);
				fragment.refreshDetailFragments(4);
				break;
			case 5:
				fragment.coachesType5 = new ArrayList<CoachBean>();
				if (fragment.coachesType5.size() > 0)
					fragment.coachesType5.clear();
				fragment.coachesType5.addAll(fragment
						.filterCoachOwners(result
								.getArrayData(CoachBean.class)));
				fragment.setupSubTabs(5);
				// Types 5 and 6 need more than four pages, and their lists are stored either way.
				if (fragment.listPagerAdapter.fragments.size() > 4)
					((CoachListItemFragment) fragment.listPagerAdapter.getItem(4))
							.setCoaches(fragment.coachesType5);
				fragment.refreshDetailFragments(5);
				break;
			case 6:
				fragment.coachesType6 = new ArrayList<CoachBean>();
				if (fragment.coachesType6.size() > 0)
					fragment.coachesType6.clear();
				fragment.coachesType6.addAll(fragment
						.filterCoachOwners(result
								.getArrayData(CoachBean.class)));
				fragment.setupSubTabs(6);
				if (fragment.listPagerAdapter.fragments.size() > 4)
					((CoachListItemFragment) fragment.listPagerAdapter.getItem(5))
							.setCoaches(fragment.coachesType6);
				fragment.refreshDetailFragments(6);
				break;
			// Any other type value leaves everything unchanged apart from the dismissed dialog.
			default:
				break;
			}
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
