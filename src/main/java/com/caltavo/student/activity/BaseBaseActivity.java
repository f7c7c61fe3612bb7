/*
 * Base for the app's fragment activities: it locks portrait, copies screen metrics into shared
 * static fields, hides the soft keyboard when a touch starts outside an edit text, and offers
 * toast and dialog helpers. Push alias changes flow from sendAliasMessage through message 1001 to
 * JPushInterface.setAliasAndTags, whose AliasCallback re-posts the message after a minute on code
 * 6002. Chat login sets loggingIn and hands a LoginCallback to EMChatManager; cancelling its
 * dialog clears loggingIn so late results are ignored. logout2 wipes stored login state and
 * globals, posts a LogoutEvent, clears the alias and logs out of chat.
 */
package com.caltavo.student.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.rendatro.BootApp;
import com.rendatro.bean.LogoutEvent;
import com.rendatro.config.AppConstants;
import com.rendatro.config.ScreenMetrics;
import com.rendatro.dialog.ConfirmDialog;
import com.rendatro.dialog.LoadingDialog;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.statusbar.StatusBarTint;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMGroupManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.MyApplication;
import com.caltavo.student.R;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.activity.ChatActivity;
import com.caltavo.student.easechat.chatuidemo.db.ContactSyncTask;
import com.caltavo.student.easechat.chatuidemo.domain.User;
import com.rendatro.config.NetworkUtils;
import com.caltavo.student.easechat.listener.EasemobManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseBaseActivity extends FragmentActivity {

	public Context context;
	public DisplayImageOptions imageOptions;
	/**
	 * 设置StatusBarTint
	 */
	public StatusBarTint tintManager; 
	/**
	 * Holds only the most recent alert; each showAlertDialog call replaces it without dismissing
	 * the previous one.
	 */
	public ConfirmDialog alertDialog;
	/**
	 * At most one loading dialog is tracked: showLoadingDialog dismisses the old one before
	 * creating a new one, and dismissLoadingDialog nulls it so repeat calls do nothing.
	 */
	public LoadingDialog progressDialog;
	public Toast toast;
	public EMChatOptions chatOptions;
	
	/**
	 * Builds three placeholder contacts keyed by the fixed usernames item_new_friends, item_groups
	 * and item_robots, with localized nicknames, and saves them to ChatManager and through
	 * ContactSyncTask; repeated calls overwrite the same three entries.
	 */
	private void initContactList() {
		User noNewFriendEntity = new User();
		noNewFriendEntity.setUsername("item_new_friends");
		noNewFriendEntity.setNick(getResources().getString(R.string.Request_to_join));
		Map<String,User> userlist = new HashMap<String,User>();
		userlist.put("item_new_friends", noNewFriendEntity);

		User groupEntity = new User();
		String strGroup = (String) getResources().getString(R.string.group_chat);
		groupEntity.setUsername("item_groups");
		groupEntity.setNick(strGroup);
		groupEntity.setHeader("");
		userlist.put("item_groups", groupEntity);

		// 机器人
		User robotEntity = new User();
		String strRobot = (String) getResources().getString(R.string.robot_chat);
		robotEntity.setUsername("item_robots");
		robotEntity.setNick(strRobot);
		robotEntity.setHeader("");
		userlist.put("item_robots", robotEntity);
		
		((ChatManager) EasemobManager.getInstance()).saveContacts(userlist);
		
		ContactSyncTask contactSyncTask = new ContactSyncTask(this);
		contactSyncTask.saveContacts(new ArrayList<User>(userlist.values()));
	}
	
	/**
	 * On ACTION_DOWN the keyboard is hidden first if the focused view reports a touch outside an
	 * edit text; other actions go to the window first and reach onTouchEvent only if unconsumed.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonUtils.isTouchOutsideEditText(v, event)) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
		}

		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}
	
	/**
	 * Subclasses must call super.onCreate first, as BaseActivity does before tinting, so
	 * orientation and screen size are set before their own setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initScreenSize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.g(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.f(this);
		com.baidu.mobstat.StatService.onResume(this);
	}
	
	/**
	 * 停止推送
	 * 
	 * @param context
	 */
	public void stopPush(Context context) {
		// c runs only when d returns false for the given context, the opposite condition from
		// resumePush, which runs b only when d returns true.
		if (!JPushInterface.d(context)) {
			JPushInterface.c(context);
		}
	}
	
	/**
	 * 显示提示信息.
	 */
	public void showToast(String message) {
		// The first call creates the Toast; later calls reset text and short duration on the same
		// instance, so a new message replaces the shown one instead of queueing.
		if(toast == null){
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		}else{
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	public void hideToast(){
		if(toast != null){
			toast.cancel();
		}
	}

	/**
	 * resume Push功能
	 * 
	 * @param context
	 */
	public void resumePush(Context context) {
		if (JPushInterface.d(context)) {
			JPushInterface.b(context);
		}
	}
	
	/**
	 * 显示默认的alert dialog
	 * @param message
	 */
	public void showAlertDialog(String message) {
		alertDialog = new ConfirmDialog(this, this.getString(R.string.app_name), message, false, "", getString(R.string.Sure),
				false);
		alertDialog.show();
	}

	/**
	 * 显示默认的Loading dialog
	 */
	public void showLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new LoadingDialog(this);
		progressDialog.show();
	}
	
	public void check(boolean result) {
	}

	/**
	 * 隐藏Loading dialog
	 */
	public void dismissLoadingDialog() {

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Values come from the default display, e.g. a 720 by 1280 screen at density 2.0 gives width
	 * 720, height 1280 and scale 2.0; being static, the latest activity's reading is what every
	 * class sees.
	 */
	protected void initScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		ScreenMetrics.scale = metrics.density ;
        ScreenMetrics.height = metrics.heightPixels;
		ScreenMetrics.width = metrics.widthPixels;
	}
	
    /**
     * Built in a field initializer before handler exists, which works because AliasCallback reads
     * activity.handler only when a result arrives.
     */
    final TagAliasCallback aliasCallback = new AliasCallback(this);

	/**
	 * 保存Alias
	 * @param alias
	 */
	public void sendAliasMessage(String alias){
		// Goes through the handler rather than calling JPush directly, so the first attempt and
		// the AliasCallback retry share message 1001; logout2 sends an empty alias.
		handler.sendMessage(handler.obtainMessage(1001, alias));
	}
	
    /**
     * AliasHandler calls the no-argument Handler constructor, so it binds to the looper of the
     * thread creating the activity and runs setAliasAndTags there.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new AliasHandler(this);

    // ----------------------------环信Start-----------------------------//

	/**
	 * EaseChat log out
	 * 登出
	 */
	public void logoutEaseChat(){
		// Only calls logout when the chat SDK reports a logged-in session; the LogoutCallback
		// tasks have empty bodies, so the result changes nothing visible.
		if (ChatManager.getInstance().isLoggedIn()) {
			ChatManager.getInstance().logout(true, new LogoutCallback(this));
		}
	}
	
    /**
     * Set true by login and false only when the progress dialog is cancelled; LoginCallback checks
     * it so a cancelled login opens nothing and shows no error.
     */
    boolean loggingIn;
    private int retryCount = 0;
    
    public void login(String accountId, String userId, String headerUrl, String userName) {
        if (!NetworkUtils.isNetworkAvailable(this))
        {
            showToast(getResources().getString(R.string.network_not_available));
            return;
        }
        loggingIn = true;
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                loggingIn = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();
        final String username = accountId;
        // accountId is sent as both username and password, and LoginCallback later stores it as
        // both in MyApplication.
        EMChatManager.getInstance().login(accountId, accountId, new LoginCallback(this, username, pd, userId, headerUrl, userName));
    }
    
    private Boolean isSpecialCity = false;// 城市编码为330600时为true

	/**
	 * 退出登录
	 */
	public void logout2(String retMsg) {
		isSpecialCity = false;
		// The city check has to run before the student global is nulled below; a null student or
		// city code leaves isSpecialCity false, so LogoutEvent gets 2 instead of 1.
		if (null != AppConstants.student && null != AppConstants.student.getCityCode() && AppConstants.student.getCityCode().equals("330600")) {
			isSpecialCity = true;
		}

		PrefsStore.clearLoginInfo(this);
		PrefsStore.setInfoState(BaseBaseActivity.this, false);
		AppConstants.student = null;
		AppConstants.userAccount = null;
		AppConstants.appConfig = null;

		if (isSpecialCity) {
			EventBus.getDefault().post(new LogoutEvent(1));
		} else {
			EventBus.getDefault().post(new LogoutEvent(2));
		}
		// A null retMsg shows no toast; after it the JPush alias is reset to empty through the
		// handler and the chat session is logged out if one exists.
		if (null != retMsg) {
			showToast(retMsg);
		}

		// 退出极光
		sendAliasMessage("");
		// 退出环信
		logoutEaseChat();
	}

	/**
	 * 登录回调
	 */
	private static class LoginCallback implements EMCallBack {

		final String username;
		final ProgressDialog progressDialog;
		final BaseBaseActivity activity; 
		final String userId;
		final String headerUrl;
		final String userName;

		private LoginCallback(BaseBaseActivity activity, String username, ProgressDialog progressDialog, String userId, String headerUrl, String userName) {
			this.activity = activity; 
			this.username = username;
			this.progressDialog = progressDialog;
			this.userId = userId;
			this.headerUrl = headerUrl;
			this.userName = userName;
		}

		@Override
		public void onSuccess() {
			// All work is skipped when the dialog was cancelled; contacts are seeded before and
			// again after loading groups and conversations, and a failure there posts
			// LoginFailedTask to the UI thread and stops before ChatActivity opens.
			if(activity.loggingIn) {
	            // 加载所有本地群和会话
	            MyApplication.getInstance().setUsername(username);
	            MyApplication.getInstance().setPassword(username);
						activity.initContactList();
	            try {
	            	EMGroupManager.getInstance().loadAllGroups();
	            	EMChatManager.getInstance().loadAllConversations();

					activity.initContactList();
	            } catch (Exception e) {
	                e.printStackTrace();
					activity.runOnUiThread(new LoginFailedTask(this));
	                return;
	            }
	        	
	            // 更新当前用户的nickname
	            boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BootApp.sessionId.trim());
	            // A failed nickname update is only logged; login still proceeds to the chat
	            // screen.
	            if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
	            }
		        if(progressDialog.isShowing()){
		        	progressDialog.dismiss();
		        }
		    	//进入聊天页面
				Intent intent = new Intent(activity.getApplicationContext(),	ChatActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("headerUrl", headerUrl);
				intent.putExtra("userName", userName);
				activity.startActivity(intent);
	        }
		}

		@Override
		public void onError(final int code, final String message) {
			// Errors after a cancel are dropped; otherwise the dialog is dismissed and the SDK
			// message is appended to the Login_failed text on the UI thread.
			if(activity.loggingIn) {
				activity.runOnUiThread(new LoginErrorTask(this, message));
			}
		}

		@Override
		public void onProgress(int progress, String status) {
		}
	}

	/**
	 * 登录失败时的Task
	 */
	private static class LoginFailedTask implements Runnable {

		final LoginCallback callback;

		private LoginFailedTask(LoginCallback callback) {
			this.callback = callback;
		}

		@Override
		public void run() {
			// Dismisses the dialog, logs the half-initialized chat session back out with no
			// callback, then shows the failure toast.
			callback.progressDialog.dismiss();
			ChatManager.getInstance().logout(true, null);
			callback.activity.showToast(callback.activity.getResources().getString(R.string.login_failure_failed));
		}
	}

	/**
	 * 登录失败时的Task
	 */
	private static class LoginErrorTask implements Runnable {

		final LoginCallback callback;
		final String message;

		private LoginErrorTask(LoginCallback callback, String message) {
			this.callback = callback;
			this.message = message;
		}

		@Override
		public void run() {
			callback.progressDialog.dismiss();
			callback.activity.showToast(callback.activity.getString(R.string.Login_failed) + this.message);
		}
		
	}

	/**
	 * 退出环信的回调<br>
	 */
	private static class LogoutCallback implements EMCallBack {

		final BaseBaseActivity activity;

		public LogoutCallback(BaseBaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess() {
			activity.runOnUiThread(new LogoutSuccessTask(this));
		}

		@Override
		public void onError(int arg0, String arg1) {
			activity.runOnUiThread(new LogoutErrorTask(this));
		}

		@Override
		public void onProgress(int arg0, String arg1) {

		}
	}

	/**
	 * 成功时的Task
	 */
	private static class LogoutSuccessTask implements Runnable {

		final LogoutCallback callback;

		private LogoutSuccessTask(LogoutCallback callback) {
			this.callback = callback;
		}

		@Override
		public void run() {
		}
	}

	/**
	 * 失败时的Task
	 */
	private static class LogoutErrorTask implements Runnable {

		final LogoutCallback callback;

		private LogoutErrorTask(LogoutCallback callback) {
			this.callback = callback;
		}

		@Override
		public void run() {
		}
	}

    // ----------------------------环信End-----------------------------//
}
