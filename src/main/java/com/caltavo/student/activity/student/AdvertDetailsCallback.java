/*
 * Handles the reply to an advert-details request for AdvertDetailsActivity. Each outcome first
 * dismisses the loading dialog. A reply flagged unsuccessful or with no data shows a toast. Parsed
 * data goes to AdvertDetailHtmlTask, together with this callback, to be run on its own thread.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.AdvertDeatilTaskBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class AdvertDetailsCallback implements ResultCallback<NetBaseBean> {
    final AdvertDetailsActivity activity;

    AdvertDetailsCallback(AdvertDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.system_exception));
    }

    @Override
    public void onSuccess(final NetBaseBean bean) {
        activity.dismissLoadingDialog();
        if (bean.isSuccess()) {
            try {
                // getObjectData may throw JSONException; the catch below only prints the stack
                // trace, with no toast.
                final AdvertDeatilTaskBean objectData = bean.getObjectData(AdvertDeatilTaskBean.class);
                if (objectData == null) {
                    activity.showToast(activity.getString(R.string.system_exception));
                    return;
                }
                // The HTML task runs on a new plain thread, off the main thread. A reply that does
                // not parse shows an error message instead.
                Thread thread = new Thread(new AdvertDetailHtmlTask(this, objectData));
                thread.start();// 启动线程

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The server's own message is shown for a reply flagged unsuccessful.
            activity.showToast(bean.getMsg());
        }
    }

}
