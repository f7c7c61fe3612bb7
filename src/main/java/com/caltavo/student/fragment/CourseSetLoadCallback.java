/*
 * Handles the reply to a course-set request. On success it adds the packages, rebuilds the
 * expanded flags all false at the new length, and refreshes both the adapter and the empty state.
 * Code -3 logs the user out, and any other error or a network failure shows a toast.
 */
package com.caltavo.student.fragment;

import com.caltavo.student.R;
import com.rendatro.bean.PackageBean;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class CourseSetLoadCallback implements ResultCallback<NetBaseBean> {
    final CourseSetFragment fragment;

    CourseSetLoadCallback(CourseSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        this.fragment.dismissLoadingDialog();
        if (bean.isSuccess()) {
            try {
                // The list is not cleared first, so new packages are added after any already
                // present.
                this.fragment.packages.addAll(bean.getArrayData(PackageBean.class));
                // The array is rebuilt after the add so its length matches the whole list, which
                // CourseSetAdapter indexes by position. The loop only restates Java's false
                // default.
                this.fragment.expanded = new boolean[this.fragment.packages.size()];
                for (int i = 0; i < this.fragment.packages.size(); i++) {
                    this.fragment.expanded[i] = false;
                }
                this.fragment.packageAdapter.notifyDataSetChanged();
                // The empty state is updated after the adapter, once the list holds its final
                // contents.
                this.fragment.updateEmptyState();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (bean.getCode() == -3) {
            this.fragment.logout(bean.getMsg());
        } else {
            this.fragment.showToast(bean.getMsg());
        }
    }

    @Override
    public void onFailure() {
        this.fragment.dismissLoadingDialog();
        this.fragment.showToast(this.fragment.getString(R.string.network_not_available));
    }
}
