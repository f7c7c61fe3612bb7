/*
 * Applies a freshly fetched app configuration to the global AppConstants state, the stored
 * preferences and the home page's coach tabs. A config is stored only when its JSON differs from
 * the string PrefsStore holds. It is then compared with the fragment's current classTypes, and any
 * difference rebuilds the tabs and reloads the current page. Paths that reach the end call
 * syncStudentState, and each early return skips it. A result code of -3 logs the user out with the
 * server message.
 */
package com.caltavo.student.fragment;

import com.rendatro.config.AppConstants;
import com.rendatro.bean.AppConfigBean;
import com.rendatro.bean.ClassTypeBean;
import com.rendatro.helper.JsonUtils;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class AppConfigCallback implements ResultCallback<NetBaseBean> {
final HomePageFragment fragment;

AppConfigCallback(HomePageFragment _fragment) {
	fragment = _fragment;
}

@Override
public void onFailure() {

}

@Override
public void onSuccess(NetBaseBean result) {
	if (result.isSuccess()) {
		try {
			AppConfigBean config = result
					.getObjectData(AppConfigBean.class);
			// This branch runs only when both configs are null, so it stores null; every other
			// combination goes to the comparison branch.
			if (AppConstants.appConfig == null && config == null) {
				AppConstants.appConfig = config;
				PrefsStore.saveAppConfig(fragment.getActivity(),
						AppConstants.appConfig);
			} else {
				if (config != null && AppConstants.student != null) {
					String cityCode = AppConstants.student
							.getCityCode();
					// For this city code the method returns before comparing or syncing, so the
					// prefs, the tabs and the student state all stay as they are.
					if (cityCode != null && cityCode.equals("330600"))
						return;
					String origData = PrefsStore
							.getAppConfig(fragment.getActivity());
					// The config is compared as serialized JSON against the stored string, so an
					// unchanged config causes no writes and no tab rebuild but still reaches
					// syncStudentState.
					if (!JsonUtils.toJson(config).equals(origData)) {
						AppConstants.appConfig = config;
						PrefsStore.saveAppConfig(fragment.getActivity(),
								AppConstants.appConfig);
						ArrayList<ClassTypeBean> coachTypes = new ArrayList<ClassTypeBean>();
						ArrayList<ClassTypeBean> newCoachTypes = AppConstants.appConfig
								.getMenuList();
						// When both the old and new menus are empty there is nothing to rebuild,
						// and returning here also skips syncStudentState.
						if ((newCoachTypes == null || newCoachTypes
								.size() < 1)
								&& (fragment.classTypes == null || fragment.classTypes
										.size() < 1))
							return;
						// A null on either side or a change in count, for example 3 tabs becoming
						// 4, rebuilds everything without comparing entries.
						if (fragment.classTypes == null || newCoachTypes == null
								|| fragment.classTypes.size() != newCoachTypes
								.size()) {
							fragment.setupCoachTabs();
							fragment.reloadCurrentPage();
							return;
						} else
							for (int i = 0; i < newCoachTypes.size(); i++) {
								ClassTypeBean origType = fragment.classTypes
										.get(i);
								ClassTypeBean newType = newCoachTypes
										.get(i);
								if (origType.getCode() != newType.getCode()) {
									fragment.setupCoachTabs();
									fragment.reloadCurrentPage();
									break;
								} else {
									if (!origType.getIsOpen().equals(
											newType.getIsOpen())) {
										fragment.setupCoachTabs();
										fragment.reloadCurrentPage();
										break;
									}
									if (!origType.getIsPay().equals(
											newType.getIsPay())) {
										fragment.setupCoachTabs();
										fragment.reloadCurrentPage();
										break;
									}
									if (!origType.getLabel().equals(
											newType.getLabel())) {
										fragment.setupCoachTabs();
										fragment.reloadCurrentPage();
										break;
									}
								}
							}
					}
				}
				fragment.syncStudentState();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} else if (result.getCode() == -3)
		fragment.logout(result.getMsg());
}

}
