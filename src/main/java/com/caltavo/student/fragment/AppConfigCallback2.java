/*
 * Handles the app-configuration response on the new home page. A successful config is serialised
 * and compared with the copy kept in preferences. When it differs, it replaces
 * AppConstants.appConfig and the stored copy, and the class menu is rebuilt if its entries no
 * longer match the fragment's classTypes. Unless an early return is taken, refreshOnUserChange is
 * then called. A result with code -3 logs the user out with the server's message, and other
 * failures are ignored.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.AppConfigBean;
import com.rendatro.bean.ClassTypeBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.JsonUtils;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class AppConfigCallback2 implements ResultCallback<NetBaseBean> {

    final HomePageNewFragment homePageNewFragment;

    AppConfigCallback2(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        if (result.isSuccess()) {
            try {
                AppConfigBean config = result.getObjectData(AppConfigBean.class);
                if ((AppConstants.appConfig == null) && (config == null)) {
                    AppConstants.appConfig = config;
                    PrefsStore.saveAppConfig(this.homePageNewFragment.getActivity(), AppConstants.appConfig);
                } else {
                    // The comparison runs only when both the new config and AppConstants.student
                    // are present; otherwise the code goes straight to refreshOnUserChange below.
                    if ((config != null) && (AppConstants.student != null)) {
                        // For a student with this city code the config is neither saved nor
                        // applied, and no refresh happens.
                        boolean bool = "330600".equals(AppConstants.student.getCityCode());
                        if (bool) {
                            return;
                        }
                        // Serialising the config lets it be compared with the stored JSON string,
                        // so an unchanged config skips both the save and the menu check.
                        String str = JsonUtils.toJson(config);
                        if (!str.equals(PrefsStore.getAppConfig(this.homePageNewFragment.getActivity()))) {
                            AppConstants.appConfig = config;
                            PrefsStore.saveAppConfig(this.homePageNewFragment.getActivity(), AppConstants.appConfig);
                            ArrayList menuList = AppConstants.appConfig.getMenuList();
                            // If both the new menu and the current class list are empty, there is
                            // nothing to rebuild and the method returns without refreshing.
                            if (((menuList == null) || (menuList.size() < 1)) && ((this.homePageNewFragment.classTypes == null) || (this.homePageNewFragment.classTypes.size() < 1))) {
                                return;
                            }
                            // Null lists count as size 0. A size mismatch, for example 3 current
                            // classes against 4 menu entries, rebuilds the menu at once. Reaching
                            // the loop therefore means both lists have the same non-zero size, so
                            // get(i) on classTypes stays in range.
                            if (((this.homePageNewFragment.classTypes == null) ? 0 : this.homePageNewFragment.classTypes.size()) != ((menuList == null) ? 0 : menuList.size())) {
                                this.homePageNewFragment.setupClassMenu(false);
                                return;
                            }
                            // rebuild the class menu as soon as one entry differs from the new config
                            for (int i = 0; i < menuList.size(); i++) {
                                ClassTypeBean current = (ClassTypeBean) this.homePageNewFragment.classTypes.get(i);
                                ClassTypeBean updated = (ClassTypeBean) menuList.get(i);
                                // Codes are compared as ints with !=, while the open flag, pay
                                // flag and label are compared with equals.
                                if (current.getCode() != updated.getCode()) {
                                    this.homePageNewFragment.setupClassMenu(false);
                                    break;
                                }
                                if (!current.getIsOpen().equals(updated.getIsOpen())) {
                                    this.homePageNewFragment.setupClassMenu(false);
                                    break;
                                }
                                if (!current.getIsPay().equals(updated.getIsPay())) {
                                    this.homePageNewFragment.setupClassMenu(false);
                                    break;
                                }
                                if (!current.getLabel().equals(updated.getLabel())) {
                                    this.homePageNewFragment.setupClassMenu(false);
                                    break;
                                }
                            }
                        }
                    }
                    // This is reached after an unchanged config, after the menu check, and when no
                    // config or student was present.
                    this.homePageNewFragment.refreshOnUserChange();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (result.getCode() == -3) {
            // Code -3 makes the fragment log out, passing on the server's message.
            this.homePageNewFragment.logout(result.getMsg());
        }
    }

    @Override
    public void onFailure() {
    }
}
