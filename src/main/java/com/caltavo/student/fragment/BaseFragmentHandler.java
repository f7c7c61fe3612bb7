/*
 * Handler for a BaseFragment: on message 1001 it passes the message's String payload to JPush as
 * the alias, with null tags, and JPush reports back through the owner's jpushCallback.
 */
package com.caltavo.student.fragment;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

class BaseFragmentHandler extends Handler{
	
	final BaseFragment owner;
	
	BaseFragmentHandler(BaseFragment base) {
		owner = base;
	}



    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1001:
            // 调用 JPush 接口来设置别名。
            JPushInterface.setAliasAndTags(owner.getActivity(), (String) msg.obj,
                    null,
                    owner.jpushCallback);
            break;
        default: break;
        }
    }
}
