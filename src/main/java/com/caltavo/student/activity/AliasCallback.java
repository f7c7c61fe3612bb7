/*
 * Handles the result of a JPush alias request: code 0 is only logged, code 6002 schedules the same
 * alias to be retried by the activity's handler, and other codes are ignored.
 */
package com.caltavo.student.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.rendatro.helper.Logger;

import java.util.Set;

class AliasCallback implements TagAliasCallback {

    final BaseBaseActivity activity;

    AliasCallback(BaseBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
        case 0:
            Logger.error("JP", "success");
            break;
        case 6002:
            // 延迟 60 秒来调用 Handler 设置别名
            Logger.error("JP", "fail");
            activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1001, alias), 1000 * 60);
            break;
        }
    }
}
