package com.caltavo.student.fragment;

import com.rendatro.bean.CoachBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Handles the coach list response for the current queryKey and caches the filtered list under that
 * key.
 */
class CoachListCallback2 implements ResultCallback<NetBaseBean> {

    final HomePageNewFragment homePageNewFragment;

    CoachListCallback2(HomePageNewFragment paramHomePageNewFragment) {
        this.homePageNewFragment = paramHomePageNewFragment;
    }

    @Override
    public void onSuccess(NetBaseBean paramNetBaseBean) {
        this.homePageNewFragment.dismissLoadingDialog();
        // Clearing reloadPending lets the next map move start a reload again.
        this.homePageNewFragment.reloadPending = false;
        if (paramNetBaseBean.isSuccess()) {
            try {
                // An existing cache entry is emptied and refilled rather than replaced. The entry
                // then holds only the latest response for that key.
                ArrayList localList2 = (ArrayList) this.homePageNewFragment.coachCache.get(this.homePageNewFragment.queryKey);
                if (localList2 == null)
                    localList2 = new ArrayList();
                else if (localList2.size() > 0)
                    localList2.clear();
                localList2.addAll(this.homePageNewFragment.filterCoachesByOwner(paramNetBaseBean.getArrayData(CoachBean.class)));
                this.homePageNewFragment.coachCache.put(this.homePageNewFragment.queryKey, localList2);
                // coachList is appended to, not replaced.
                this.homePageNewFragment.coachList.addAll(localList2);
                this.homePageNewFragment.coachListView.setSelection(0);
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }
            this.homePageNewFragment.refreshMarkers();
        } else if (paramNetBaseBean.getCode() == -3) {
            // A code of -3 logs the user out. Other errors show the server's message.
            this.homePageNewFragment.logout(paramNetBaseBean.getMsg());
        } else {
            this.homePageNewFragment.showToast(paramNetBaseBean.getMsg());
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
