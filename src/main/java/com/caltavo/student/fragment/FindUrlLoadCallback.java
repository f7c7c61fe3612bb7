/*
 * Applies a downloaded URL list to the store behind urlDetailDao, then reloads the find list and
 * redraws it. Data type "1" inserts the whole list. Data type "2" applies each entry by its status
 * code: "A" inserts, "U" updates or inserts, and "D" deletes by id. The update time passed in is
 * saved only after a non-null UrlBean has been handled; a network failure changes nothing.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.UrlBean;
import com.rendatro.bean.UrlDetailBean;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class FindUrlLoadCallback implements ResultCallback<NetBaseBean> {
    final FindFragment fragment;
    /**
     * The update time saved through saveUrlVersion once the reply has been applied.
     */
    final String updateTime;

    FindUrlLoadCallback(FindFragment fragment, String str) {
        this.fragment = fragment;
        this.updateTime = str;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        try {
            // The parsed bean is kept on the fragment; a null result skips all store changes, the
            // saved time and the reload.
            this.fragment.urlBean = bean.getObjectData(UrlBean.class);
            if (this.fragment.urlBean != null) {
                List<UrlDetailBean> detailBeans;
                UrlDetailBean bean1;
                if (this.fragment.urlBean.getCmUrlList() != null) {
                    if (this.fragment.urlBean.getDataType().equals("1")) {
                        this.fragment.urlDetailDao.insertAll(this.fragment.urlBean.getCmUrlList());
                    } else if (this.fragment.urlBean.getDataType().equals("2")) {
                        List<UrlDetailBean> tempbeans = new ArrayList();
                        detailBeans = this.fragment.urlBean.getCmUrlList();
                        tempbeans.addAll(detailBeans);
                        for (int i = 0; i < tempbeans.size(); i++) {
                            bean1 = (UrlDetailBean) tempbeans.get(i);
                            // Entries whose status code is not "A", "U" or "D" are skipped.
                            if (bean1.getStatusCd().equals("A")) {
                                this.fragment.urlDetailDao.insert(bean1);
                            } else if (bean1.getStatusCd().equals("U")) {
                                // An entry marked "U" that is not yet stored is inserted, so
                                // updates also work on an empty store.
                                if (this.fragment.urlDetailDao.exists(bean1)) {
                                    this.fragment.urlDetailDao.update(bean1);
                                } else {
                                    this.fragment.urlDetailDao.insert(bean1);
                                }
                            } else if (bean1.getStatusCd().equals("D")) {
                                this.fragment.urlDetailDao.delete(bean1.getId());
                            }
                        }
                    }
                }
                // The time is saved even when the list is null, so the same reply is recorded as
                // applied.
                this.fragment.saveUrlVersion(this.updateTime);
                if (this.fragment.urlDetails.size() > 0) {
                    this.fragment.urlDetails.clear();
                }
                this.fragment.loadFindList();
                this.fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // If parsing throws, the error is only printed; the time is not saved and the list is
            // not reloaded.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
    }
}
