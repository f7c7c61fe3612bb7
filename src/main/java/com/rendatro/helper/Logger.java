/*
 * Gate over android.util.Log: while enabled is false, each method logs nothing and returns 0.
 */
package com.rendatro.helper;

import android.util.Log;

public class Logger {
	// 是否需要打印bug
	private static boolean enabled = false;
	
	public static int debug(String tag, String msg) { // 調試信息
        return enabled ? Log.d(tag, msg) : 0;
    }

    public static int info(String tag, String msg) { // 普通信息
        return enabled ? Log.i(tag, msg) : 0;
    }

    public static int error(String tag, String msg) {
        // A null message is logged as the text "null".
        return enabled ? Log.e(tag, msg == null ? "null" : msg) : 0;
    }
}
