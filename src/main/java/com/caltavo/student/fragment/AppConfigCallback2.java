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

/**
 * Applies the app config from the server and rebuilds the class menu when its entries differ from
 * the shown class types. A code of -3 logs the user out.
 */
class AppConfigCallback2 implements ResultCallback<NetBaseBean> {

    final HomePageNewFragment homePageNewFragment;

    AppConfigCallback2(HomePageNewFragment paramHomePageNewFragment) {
        this.homePageNewFragment = paramHomePageNewFragment;
    }

    @Override
    public void onSuccess(NetBaseBean paramNetBaseBean) {
        if (paramNetBaseBean.isSuccess()) {
            try {
                AppConfigBean localAppConfigBean = paramNetBaseBean.getObjectData(AppConfigBean.class);
                if ((AppConstants.appConfig == null) && (localAppConfigBean == null)) {
                    AppConstants.appConfig = localAppConfigBean;
                    PrefsStore.saveAppConfig(this.homePageNewFragment.getActivity(), AppConstants.appConfig);
                } else {
                    if ((localAppConfigBean != null) && (AppConstants.student != null)) {
                        // For a student with this city code, the method returns before anything is
                        // saved, compared or refreshed.
                        boolean bool = "330600".equals(AppConstants.student.getCityCode());
                        if (bool) {
                            return;
                        }
                        String str = JsonUtils.toJson(localAppConfigBean);
                        // A change is detected by comparing the new config's JSON with the stored
                        // string. An unchanged config skips saving and the menu check.
                        if (!str.equals(PrefsStore.getAppConfig(this.homePageNewFragment.getActivity()))) {
                            AppConstants.appConfig = localAppConfigBean;
                            PrefsStore.saveAppConfig(this.homePageNewFragment.getActivity(), AppConstants.appConfig);
                            ArrayList localArrayList2 = new ArrayList();
                            localArrayList2 = AppConstants.appConfig.getMenuList();
                            // Nothing is compared when both the new menu list and the current
                            // class types are null or empty.
                            if (((localArrayList2 == null) || (localArrayList2.size() < 1)) && ((this.homePageNewFragment.classTypes == null) || (this.homePageNewFragment.classTypes.size() < 1))) {
                                return;
                            }
                            // A length difference forces a rebuild without comparing entries, and
                            // returns before refreshOnUserChange.
                            if (((this.homePageNewFragment.classTypes == null) ? 0 : this.homePageNewFragment.classTypes.size()) != ((localArrayList2 == null) ? 0 : localArrayList2.size())) {
                                this.homePageNewFragment.setupClassMenu(false);
                                return;
                            }
                            // rebuild the class menu as soon as one entry differs from the new config
                            for (int i = 0; i < localArrayList2.size(); i++) {
                                ClassTypeBean localClassTypeBean1 = (ClassTypeBean) this.homePageNewFragment.classTypes.get(i);
                                ClassTypeBean localClassTypeBean2 = (ClassTypeBean) localArrayList2.get(i);
                                // Entries are matched by position, so the same entries in another
                                // order still trigger a rebuild.
                                if (localClassTypeBean1.getCode() != localClassTypeBean2.getCode()) {
                                    this.homePageNewFragment.setupClassMenu(false);
                                    break;
                                }
                                if (!localClassTypeBean1.getIsOpen().equals(localClassTypeBean2.getIsOpen())) {
                                    this.homePageNewFragment.setupClassMenu(false);
                                    break;
                                }
                                if (!localClassTypeBean1.getIsPay().equals(localClassTypeBean2.getIsPay())) {
                                    this.homePageNewFragment.setupClassMenu(false);
                                    break;
                                }
                                if (!localClassTypeBean1.getLabel().equals(localClassTypeBean2.getLabel())) {
                                    this.homePageNewFragment.setupClassMenu(false);
                                    break;
                                }
                            }
                        }
                    }
                    // Runs after a rebuild from the loop, or when nothing changed. It is skipped
                    // after any of the early returns above.
                    this.homePageNewFragment.refreshOnUserChange();
                }
            } catch (JSONException localJSONException) {
                // A parse failure is only printed, and no refresh follows.
                localJSONException.printStackTrace();
            }
        } else if (paramNetBaseBean.getCode() == -3) {
            this.homePageNewFragment.logout(paramNetBaseBean.getMsg());
        }
    }

    /**
     * Network failures leave the current config in place.
     */
    @Override
    public void onFailure() {
    }
}
