/*
 * Handles the coach-list response on the new home page. Every outcome closes the loading dialog,
 * clears reloadPending and ends with updateEmptyState. On success the cache entry under the
 * current queryKey is refilled with the owner-filtered coaches, which are then appended to
 * coachList; the list scrolls to the top and the markers are redrawn. Code -3 logs the user out,
 * and any other failure shows the server's message or the no-network message.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.CoachBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class CoachListCallback2 implements ResultCallback<NetBaseBean> {

    final HomePageNewFragment homePageNewFragment;

    CoachListCallback2(HomePageNewFragment homePageNewFragment) {
        this.homePageNewFragment = homePageNewFragment;
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        this.homePageNewFragment.dismissLoadingDialog();
        // Clearing reloadPending lets the next finished map move start a new reload.
        this.homePageNewFragment.reloadPending = false;
        if (result.isSuccess()) {
            try {
                // An existing cached list for this key is emptied and refilled in place, and a
                // missing one is created.
                ArrayList coaches = (ArrayList) this.homePageNewFragment.coachCache.get(this.homePageNewFragment.queryKey);
                if (coaches == null)
                    coaches = new ArrayList();
                else if (coaches.size() > 0)
                    coaches.clear();
                coaches.addAll(this.homePageNewFragment.filterCoachesByOwner(result.getArrayData(CoachBean.class)));
                this.homePageNewFragment.coachCache.put(this.homePageNewFragment.queryKey, coaches);
                this.homePageNewFragment.coachList.addAll(coaches);
                this.homePageNewFragment.coachListView.setSelection(0);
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
