/*
 * Builds the settings screen: it binds the views, shows the saved push, sound and vibration switch
 * states, wires each row to onClick, and checks once for a new version when the screen opens. The
 * activity is both the click listener and the ConfirmListener of the logout dialog, so a confirmed
 * logout reaches logout() through onConfirm. checkVersion writes updateRequested and logout writes
 * logoutDialog; both fields are package-private, and the helper listeners and callbacks here
 * receive this activity.
 */
package com.caltavo.student.activity.student;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.VersionBean;
import com.rendatro.config.AppConstants;
import com.rendatro.dialog.ConfirmDialog;
import com.rendatro.dialog.ConfirmListener;
import com.rendatro.dialog.LoadingDialog;
import com.rendatro.dialog.UpdateDialog;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.ShSwitchView;
import com.rendatro.ui.component.TitleBar;
import com.easemob.chat.EMChatManager;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.passport.ResetPasswordActivity;
import com.caltavo.student.api.SystemApi;
import com.caltavo.student.easechat.chatuidemo.ChatManager;

import cn.jpush.android.api.a_2;
import cn.jpush.android.api.d_2;

/**
 * 设置页面：消息推送、聊天声音和震动、版本检查、修改密码、意见反馈、法律条款、关于我们、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, ConfirmListener {

	private TitleBar titleBar;
	private ShSwitchView pushSwitch;//消息推送开关
	private ShSwitchView voiceSwitch;//声音开关
	private ShSwitchView vibrationSwitch;//震动开关
	TextView versionText;//当前版本号
	View updateBadge;//有新版本的提示
	private LinearLayout checkUpdateLayout;//检查更新
	private LinearLayout changePasswordLayout;//修改密码
	private LinearLayout feedbackLayout;//意见反馈
	private LinearLayout lawListLayout;//法律条款
	private LinearLayout aboutLayout;//关于我们
	private LinearLayout exitLayout;//退出登录
	private TextView exitButton;

	/**
	 * 用户点击检查更新时为true，打开页面时的检查为false，只更新提示
	 */
	boolean updateRequested = false;
	/**
	 * 退出聊天时显示，SettingLogoutCallback结束后关闭
	 */
	LoadingDialog logoutDialog;
	private ConfirmDialog exitDialog;

	/**
	 * Views must be found before initData runs, because initData dereferences every one of them.
	 */
	private void initContactList() {
		findViews();
		initData();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.setting_titlebar);
		pushSwitch = (ShSwitchView) findViewById(R.id.setting_message_push_btn);
		voiceSwitch = (ShSwitchView) findViewById(R.id.setting_voice_btn);
		vibrationSwitch = (ShSwitchView) findViewById(R.id.setting_vibration_btn);
		versionText = (TextView) findViewById(R.id.setting_version_num);
		updateBadge = findViewById(R.id.setting_have_update);
		checkUpdateLayout = (LinearLayout) findViewById(R.id.setting_check_update);
		changePasswordLayout = (LinearLayout) findViewById(R.id.setting_change_password);
		feedbackLayout = (LinearLayout) findViewById(R.id.setting_feedback);
		lawListLayout = (LinearLayout) findViewById(R.id.setting_law_list);
		aboutLayout = (LinearLayout) findViewById(R.id.setting_about);
		exitLayout = (LinearLayout) findViewById(R.id.setting_exit_sign_layout);
		exitButton = (TextView) findViewById(R.id.setting_exit_sign);
	}

	private void initData() {
		titleBar.bindActivity(this);
		chatOptions = EMChatManager.getInstance().getChatOptions();

		// 开关显示保存的状态，设置好之后再加监听
		pushSwitch.setOn(PrefsStore.isPushMsgEnabled(this));
		voiceSwitch.setOn(PrefsStore.isVoiceEnabled(this));
		vibrationSwitch.setOn(PrefsStore.isVibrationEnabled(this));
		pushSwitch.setOnCheckedChangedListener(new SettingSwitchListener(this));
		voiceSwitch.setOnCheckedChangedListener(new SettingSoundListener(this));
		vibrationSwitch.setOnCheckedChangedListener(new SettingVibrateListener(this));

		// Shows the version name after a V; for example, version name 2.1.0 is shown as V2.1.0.
		versionText.setText(String.format("%s%s", "V", CommonUtils.getVersionName(this)));
		// The badge starts hidden; only the version check started below may reveal it.
		updateBadge.setVisibility(View.GONE);

		checkUpdateLayout.setOnClickListener(this);
		changePasswordLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		lawListLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		updateExitLayout();

		// 打开页面时检查一次版本，有新版本时只显示提示
		checkVersion(false);
	}

	/**
	 * 未登录时不显示退出登录
	 */
	private void updateExitLayout() {
		if (PrefsStore.getToken(this) == null) {
			exitLayout.setVisibility(View.GONE);
		} else {
			exitLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 检查新版本
	 * @param requested 用户点击检查更新
	 */
	private void checkVersion(boolean requested) {
		// The flag is recorded before the request is sent, so it already reflects this call by the
		// time any response is handled.
		updateRequested = requested;
		// Stays null when no student is logged in, and the request then passes null as the school
		// id.
		String schoolId = null;
		if (AppConstants.student != null) {
			schoolId = String.valueOf(AppConstants.student.getSchoolId());
		}
		SystemApi.fetchUpgradeInfo(CommonUtils.getVersionName(this), "android", schoolId, new SettingVersionCallback(this));
		// Only a user-started check shows a loading dialog; the check made when the screen opens
		// runs without one.
		if (requested) {
			showLoadingDialog();
		}
	}

	/**
	 * 显示版本更新对话框
	 * @param btnText 取消按钮的文字，由版本的statusCd决定
	 */
	final void showUpdateDialog(VersionBean versionBean, String btnText) {
		// The version and content text come from the bean, and the second button always reads the
		// update-now string.
		UpdateDialog dialog = new UpdateDialog(this, versionBean.getVersion(), versionBean.getContent(), btnText,
				getString(R.string.setting_update_now));
		dialog.setListener(new SettingVersionDialogListener(this, versionBean));
		dialog.show();
	}

	/**
	 * 推送通知的提示方式：1 声音和震动，2 只有声音，3 只有震动，4 都没有
	 */
	final void toggleMode(int mode) {
		a_2 builder = new a_2(getApplicationContext());
		// Mode 1 combines both defaults with a bitwise OR; any value other than 1 to 3, not only
		// 4, gives 0.
		if (mode == 1) {
			builder.a = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		} else if (mode == 2) {
			builder.a = Notification.DEFAULT_SOUND;
		} else if (mode == 3) {
			builder.a = Notification.DEFAULT_VIBRATE;
		} else {
			builder.a = 0;
		}
		builder.b = Notification.FLAG_AUTO_CANCEL;
		builder.c = R.drawable.push_default;
		d_2.a(1, builder);
	}

	/**
	 * 退出登录：先退出聊天（SettingLogoutCallback关闭对话框），再清除登录信息
	 */
	private void logout() {
		// The waiting dialog appears only when a chat session exists, and it can't be cancelled,
		// so the user waits for the chat logout callback.
		if (ChatManager.getInstance().isLoggedIn()) {
			logoutDialog = new LoadingDialog(this);
			logoutDialog.setProgressText(getString(R.string.setting_logging_out));
			logoutDialog.setCancelable(false);
			logoutDialog.show();
			ChatManager.getInstance().logout(true, new SettingLogoutCallback(this));
		}
		// Runs right after the chat logout starts, without waiting for its callback, and also runs
		// when no chat session exists.
		logout2(null);
		// Runs after logout2 so the exit row is checked against the token as it now stands; the
		// row hides once no token is saved.
		updateExitLayout();
	}

	@Override
	public void onConfirm(View v) {
		// The exit confirmation dialog built in onClick has this activity as its listener, so its
		// confirm button leads here.
		logout();
	}

	@Override
	public void onCancel(View v) {
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.setting_check_update:
			checkVersion(true);
			break;
		case R.id.setting_change_password:
			// Without a saved token, the user is sent to log in instead of to the password change
			// screen.
			if (PrefsStore.getToken(this) == null) {
				intent = new Intent(this, LoginActivity.class);
			} else {
				intent = new Intent(this, ResetPasswordActivity.class);
				intent.putExtra("type", 2);
			}
			startActivity(intent);
			break;
		case R.id.setting_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.setting_law_list:
			startActivity(new Intent(this, LawListActivity.class));
			break;
		case R.id.setting_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.setting_exit_sign:
			// A new dialog is built on each tap; its confirm button leads to onConfirm and then
			// logout, and its cancel button does nothing.
			exitDialog = new ConfirmDialog(this, getString(R.string.app_name), getString(R.string.setting_logout_confirm), true,
					getString(R.string.cancel), getString(R.string.Sure), true);
			exitDialog.setListener(this);
			exitDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		context = this;
		initContactList();
	}
}
