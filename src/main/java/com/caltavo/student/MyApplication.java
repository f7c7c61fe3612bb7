/*
 * Application subclass that records itself and its context in static fields when the process
 * starts, and forwards username, password and logout calls to one ChatManager held in a static
 * field and shared by every caller.
 */
package com.caltavo.student;

import android.content.Context;

import com.rendatro.BootApp;
import com.easemob.EMCallBack;
import com.caltavo.student.easechat.chatuidemo.ChatManager;

public class MyApplication extends BootApp {

	public static Context context;
	private static MyApplication instance2;
	public static String userId = "";
	public final String usernameKey2 = "username";
	public static ChatManager chatManager = new ChatManager();

	public static MyApplication getInstance() {
		return instance2;
	}


	public void setUsername(String username) {

		chatManager.setUsername(username);
	}

	public void setPassword(String pwd) {

		chatManager.setPassword(pwd);
	}

	public String getUsername() {

		String temp = chatManager.getUsername();
		return temp;

	}

	public void logout(boolean unbind, EMCallBack callback) {

		chatManager.logout(unbind, callback);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Both static references are set before chatManager.init, so init and any caller of
		// getInstance see them; until onCreate runs, getInstance returns null.
		context = this;
		instance2 = this;
		chatManager.init(context);
	}
}
