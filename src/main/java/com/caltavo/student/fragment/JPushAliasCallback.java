/*
 * Receives JPush alias results for a BaseFragment. On code 6002 it schedules message 1001 carrying
 * the same alias on the fragment's handler, and BaseFragmentHandler turns that into another alias
 * call. Other codes are ignored.
 */
package com.caltavo.student.fragment;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class JPushAliasCallback implements TagAliasCallback {

    final BaseFragment owner;

    JPushAliasCallback(BaseFragment base) {
        owner = base;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 6002:
                // 延迟 60 秒来调用 Handler 设置别名
                owner.handler.sendMessageDelayed(owner.handler.obtainMessage(1001, alias), 60000L);
                break;
            default:
                break;

        }
    }

}
