/*
 * Turns message 1001 from the activity's handler into a JPush alias request, passing the alias
 * from msg.obj and the activity's AliasCallback, which can re-post 1001 on failure code 6002.
 */
package com.caltavo.student.activity;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.rendatro.helper.Logger;

class AliasHandler extends Handler {

    final BaseBaseActivity activity;

    AliasHandler(BaseBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.error("BaseBaseActivity", String.valueOf(msg.what));
        switch (msg.what) {
        case 1001:
            // 设置别名
            JPushInterface.setAliasAndTags(activity.getApplicationContext(), (String) msg.obj, null, ((BaseBaseActivity) activity).aliasCallback);
            break;
        }
    }
}
