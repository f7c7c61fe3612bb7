/*
 * Handles the school-list response on the new home page. Every outcome closes the loading dialog,
 * clears reloadPending and ends with updateEmptyState. On success mapSchools is rebuilt from the
 * owner-filtered schools and copied into schoolList for the list view; the list scrolls to the top
 * and the markers are redrawn. Code -3 logs the user out, and other failures show the server's
 * message or the no-network message.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.SchoolBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class SchoolListCallback2 implements ResultCallback<NetBaseBean> {

    final HomePageNewFragment homePageNewFragment;

    SchoolListCallback2(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        this.homePageNewFragment.dismissLoadingDialog();
        this.homePageNewFragment.reloadPending = false;
        if (result.isSuccess()) {
            // A fresh list is made on every success, so any earlier reference to mapSchools keeps
            // the old schools.
            this.homePageNewFragment.mapSchools = new ArrayList();
            if (this.homePageNewFragment.mapSchools.size() > 0)
                this.homePageNewFragment.mapSchools.clear();
            try {
                // A parse failure leaves mapSchools empty and schoolList unchanged, but the
                // markers are still refreshed.
                List schools = this.homePageNewFragment.filterSchoolsByOwner(result.getArrayData(SchoolBean.class));
                this.homePageNewFragment.mapSchools.addAll(schools);
                // schoolList is replaced, so a second load that overlaps the first adds no rows twice.
                this.homePageNewFragment.schoolList.clear();
                this.homePageNewFragment.schoolList.addAll(this.homePageNewFragment.mapSchools);
                this.homePageNewFragment.schoolListView.setSelection(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.homePageNewFragment.refreshMarkers();
        } else if (result.getCode() == -3) {
            this.homePageNewFragment.logout(result.getMsg());
        } else {
            this.homePageNewFragment.showToast(result.getMsg());
        }
        this.homePageNewFragment.updateEmptyState();
    }

    @Override
    public void onFailure() {
        this.homePageNewFragment.dismissLoadingDialog();
        this.homePageNewFragment.reloadPending = false;
        this.homePageNewFragment.showToast(this.homePageNewFragment.getString(R.string.no_network));
        this.homePageNewFragment.updateEmptyState();
    }
}
