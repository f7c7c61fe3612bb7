/*
 * Applies one page of school search results to SearchSchoolFragment. Both callbacks close the
 * loading dialog and call delayStopRefresh. A first load (loadingMore false) resets pageIndex to 1
 * and replaces the schools, while a load-more appends them. When a load-more fails, whether by
 * network error, missing data or server error, pageIndex is stepped back by one. Code -3 logs out,
 * and other server errors show the server's message.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.FindSchoolTaskBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class SearchSchoolRequestCallback implements ResultCallback<NetBaseBean> {
    final SearchSchoolFragment owner;

    SearchSchoolRequestCallback(SearchSchoolFragment base) {
        owner = base;
    }

    @Override
    public void onFailure() {
        owner.dismissLoadingDialog();
        owner.delayStopRefresh();
        if (owner.loadingMore) {
            owner.pageIndex--;
        }
        owner.showToast(owner.getString(R.string.none_network));
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        owner.dismissLoadingDialog();
        owner.delayStopRefresh();
        if (result.isSuccess()) {
            try {
                FindSchoolTaskBean schoolTask = result.getObjectData(FindSchoolTaskBean.class);
                if (schoolTask == null) {
                    if (owner.loadingMore) {
                        owner.pageIndex--;
                    }
                    owner.showToast(owner.getString(R.string.none_network));
                    return;
                }
                // 25 results with max 10 gives 3 pages, 20 gives 2. Max must be nonzero.
                owner.totalPages = (schoolTask.getTotalNum() + schoolTask.getMax() - 1) / schoolTask.getMax();
                // A total of zero leaves schools and pageIndex untouched, but the adapter is still
                // notified and the empty view updated below.
                if (schoolTask.getTotalNum() != 0) {
                    if (!owner.loadingMore) {
                        owner.pageIndex = 1;
                        // Null search data on a first load keeps the previous list rather than
                        // clearing it.
                        if (schoolTask.getSearchData() != null) {
                            owner.schools.clear();
                            owner.schools.addAll(schoolTask.getSearchData());
                            // A fresh result set is shown from its first row.
                            owner.listView.setSelection(0);
                        }
                    } else {
                        if (schoolTask.getSearchData() != null) {
                            owner.schools.addAll(schoolTask.getSearchData());
                        }
                    }
                }
                owner.adapter.notifyDataSetChanged();
                owner.updateEmptyView();
            } catch (JSONException e) {
                // A JSONException is only logged: no toast is shown and pageIndex is not stepped
                // back.
                e.printStackTrace();
            }
        } else {
            if (owner.loadingMore) {
                owner.pageIndex--;
            }
            if (result.getCode() == -3) {
                owner.logout(result.getMsg());
            } else {
                owner.showToast(result.getMsg());
            }
        }
    }
}
