/*
 * Shows two MessageListFragment pages in a ViewPager, with a radio group acting as the tabs. Each
 * page receives its own index and the index of the first page to show in its arguments. initData
 * reads the first tab from an explicit extra or from the push payload, then builds the pages and
 * wires the pager and radio listeners. Last, it checks the matching radio button, which fires the
 * check listener. When the screen was opened from a push while the app was not in the foreground,
 * leaving it starts MainActivity.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rendatro.bean.MsgExtraBean;
import com.rendatro.exception.ApiException;
import com.rendatro.helper.JsonUtils;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.adapter.MyPagerAdapter;
import com.caltavo.student.fragment.BaseFragment;
import com.caltavo.student.fragment.MessageListFragment;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;

/**
 * 消息页面：公告（第0页）和系统通知（第1页）
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;
	RadioGroup tabGroup;
	private RadioButton commonButton;//公告
	private RadioButton systemButton;//系统通知
	ViewPager viewPager;
	ArrayList<BaseFragment> fragments;

	/**
	 * 页面有新消息未标记已读时为1，切换到该页时标记已读后为2，没有新消息为0
	 */
	int pendingTab = 0;//公告页
	int pendingSubTab = 0;//系统通知页

	/**
	 * 从推送打开时为false，关闭页面时回到主页面
	 */
	private boolean appRunningForeground = true;

	private void initContactList() {
		findViews();
		initData();
	}

	private void findViews() {
		backLayout = (LinearLayout) findViewById(R.id.message_title_left);
		tabGroup = (RadioGroup) findViewById(R.id.message_title_rg_action);
		commonButton = (RadioButton) findViewById(R.id.id_radio_btn_common_notice);
		systemButton = (RadioButton) findViewById(R.id.id_radio_btn_sys_notice);
		viewPager = (ViewPager) findViewById(R.id.message_viewpager);
	}

	private void initData() {
		// The same extras supply both the first tab and the foreground flag.
		Bundle extras = getIntent().getExtras();
		int firstTab = readFirstTab(extras);
		appRunningForeground = extras.getBoolean("isAppRunningForeground", true);

		fragments = new ArrayList<BaseFragment>();
		// Exactly two pages: index 0 holds notices and index 1 holds system notices, matching the
		// two radio buttons.
		for (int i = 0; i < 2; i++) {
			MessageListFragment fragment = new MessageListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("tab", i);
			// Every page gets both its own index and the index of the page shown first.
			bundle.putInt("firstTab", firstTab);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setOnPageChangeListener(new MessagePageChangeListener(this));
		// Listeners are attached before the check below, so the initial selection reaches
		// MessageTabCheckListener.
		tabGroup.setOnCheckedChangeListener(new MessageTabCheckListener(this));
		backLayout.setOnClickListener(this);

		// Any firstTab other than 1 falls back to the notices tab; for example, 0 and 5 both check
		// the common button.
		if (firstTab == 1) {
			tabGroup.check(R.id.id_radio_btn_sys_notice);
		} else {
			tabGroup.check(R.id.id_radio_btn_common_notice);
		}
	}

	/**
	 * 先显示的页：extra firstTab，从推送打开时按推送的类型，系统消息为1，其他为0
	 */
	private int readFirstTab(Bundle extras) {
		// An explicit firstTab extra takes precedence over the push payload.
		if (extras.containsKey("firstTab")) {
			return extras.getInt("firstTab");
		}
		try {
			// The push extra is parsed as JSON; a parse failure, a null result or a form other
			// than msgSystem all give tab 0.
			MsgExtraBean msgExtra = JsonUtils.parseObject(extras.getString(JPushInterface.EXTRA_EXTRA), MsgExtraBean.class);
			if (msgExtra != null && "msgSystem".equals(msgExtra.getForm())) {
				return 1;
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void setPendingTab(int pendingTab) {
		this.pendingTab = pendingTab;
	}

	public void setPendingSubTab(int pendingSubTab) {
		this.pendingSubTab = pendingSubTab;
	}

	/**
	 * 选中的tab文字为蓝色，另一个为灰色
	 * @param common 选中公告
	 */
	final void switchNoticeTab(boolean common) {
		if (common) {
			commonButton.setTextColor(getResources().getColor(R.color.blue));
			systemButton.setTextColor(getResources().getColor(R.color.gray_text));
		} else {
			commonButton.setTextColor(getResources().getColor(R.color.gray_text));
			systemButton.setTextColor(getResources().getColor(R.color.blue));
		}
	}

	@Override
	public void onBackPressed() {
		// 推送打开时应用不在前台，返回时进入主页面
		if (!appRunningForeground) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_title_left:
			// The back arrow reuses onBackPressed, so it follows the same rule for push launches.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		context = this;
		initContactList();
	}
}
