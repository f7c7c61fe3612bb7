/*
 * Hosts four bottom-tab fragments and swaps them with hide/show transactions, so each fragment
 * keeps its state once it has been added. onCreate builds the views, the fragment list and the tab
 * bar. handleIntent may then store an order sub-tab in pendingOrderTab and select tab 1.
 * selectPendingOrderTab applies that sub-tab from onResume, but only once the order fragment is
 * added and has a view. Static fields share the located city, the coupon and the exit flag with
 * other screens. The activity listens for chat login changes from initData until onDestroy.
 */
package com.caltavo.student.activity.student;

import com.rendatro.helper.CommonUtils;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.rendatro.bean.MsgEvent;
import com.rendatro.bean.SortModelBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.ui.component.BottomTabBar;
import com.easemob.chat.EMChatManager;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.domain.User;
import com.caltavo.student.easechat.listener.EasemobManager;
import com.caltavo.student.easechat.listener.LoginStateListener;
import com.caltavo.student.fragment.FindFragment;
import com.caltavo.student.fragment.HomePageNewFragment;
import com.caltavo.student.fragment.MineNewFragment;
import com.caltavo.student.fragment.OrderFragment;
import com.caltavo.student.fragment.WebFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页面：底部四个tab，0 首页、1 订单（城市330600为H5页面）、2 发现、3 我的
 */
public class MainActivity extends BaseActivity implements LoginStateListener {

	/**
	 * 当前城市，首页定位后设置，城市选择页面读取
	 */
	public static SortModelBean sortModel;
	/**
	 * 首页读取的学员优惠券信息，storedCouponBean是上一次使用的，两者不同时首页重新加载
	 */
	public static StudentCouponBean couponBean;
	public static StudentCouponBean storedCouponBean;
	/**
	 * 订单页当前选中的子tab，切换到订单tab时随PayEvent发出
	 */
	public static int tabSelectCount;
	/**
	 * 再按一次返回键退出的标记，由MainResetFlagTask在2秒后清除
	 */
	public static boolean exitPending = false;

	BottomTabBar bottomTabBar;
	private LinearLayout bottomLayout;

	/**
	 * 按tab顺序：0 首页、1 订单、2 发现、3 我的
	 */
	ArrayList<Fragment> fragments;
	/**
	 * 城市330600时代替订单页的H5页面
	 */
	WebFragment webFragment;

	/**
	 * Index of the tab last passed to switchFragment; onBackPressed and selectPendingOrderTab both
	 * read it.
	 */
	private int currentTab = 0;
	/**
	 * 进入订单tab时要选中的订单子tab，-1表示没有
	 */
	private int pendingOrderTab = -1;

	/**
	 * 聊天的未读消息数
	 */
	public static int getUnreadMsgCount() {
		// Reads the count from the chat SDK singleton on every call; nothing is cached here.
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	private void initViews() {
		bottomTabBar = (BottomTabBar) findViewById(R.id.bottontabbar_main);
		bottomLayout = (LinearLayout) findViewById(R.id.main_bottom);
	}

	private void initData() {
		// The list order must match the indices given to addNavChild below, because
		// selectPendingOrderTab and onBackPressed fetch fragments by index 1 and 0.
		fragments = new ArrayList<Fragment>();
		fragments.add(new HomePageNewFragment());
		fragments.add(new OrderFragment());
		fragments.add(new FindFragment());
		fragments.add(new MineNewFragment());
		// Created up front, but added to the container only the first time switchFragment is given
		// it.
		webFragment = new WebFragment();

		// 首页先显示，其他页面第一次切换时再添加
		getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, fragments.get(0)).commit();

		bottomTabBar.setTextState(getResources().getColor(R.color.bottom_text_normal), getResources().getColor(R.color.blue));
		bottomTabBar.addNavChild(getString(R.string.main_tab_home), 0, R.drawable.tab_unselected, R.drawable.tab_selected);
		bottomTabBar.addNavChild(getString(R.string.main_tab_order), 1, R.drawable.tab_unselected, R.drawable.tab_selected);
		bottomTabBar.addNavChild(getString(R.string.main_tab_find), 2, R.drawable.tab_unselected, R.drawable.tab_selected);
		bottomTabBar.addNavChild(getString(R.string.main_tab_mine), 3, R.drawable.tab_unselected, R.drawable.tab_selected);
		bottomTabBar.setOnBottomTabSelectedListener(new MainTabChangeListener(this));
		// tab的宽度要在布局完成后才能计算
		bottomTabBar.getViewTreeObserver().addOnPreDrawListener(new MainPreDrawListener(this));

		// Paired with the removal in onDestroy, so the listener is registered only for this
		// activity's lifetime.
		EasemobManager.getInstance().addLoginStateListener(this);
	}

	/**
	 * 切换页面：隐藏from，显示to，第一次显示时添加
	 */
	void switchFragment(Fragment from, Fragment to, int index) {
		// currentTab is set before the same-fragment check, so reselecting the current tab still
		// records it.
		currentTab = index;
		if (from == to) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (to.isAdded()) {
			// A fragment that is already added is only shown again; adding it a second time would
			// throw IllegalStateException.
			transaction.hide(from).show(to).commit();
			// 再次显示的页面不会走onResume，需要刷新的页面在这里刷新
			if (to instanceof RefreshCallback) {
				((RefreshCallback) to).onRefresh();
			}
		} else {
			// On the first visit the new fragment joins the shared container while the previous
			// one is hidden, so both stay attached.
			transaction.hide(from).add(R.id.main_fragment_container, to).commit();
		}
	}

	public void showTabBar() {
		bottomLayout.setVisibility(View.VISIBLE);
	}

	public void hideTabBar() {
		bottomLayout.setVisibility(View.GONE);
	}

	/**
	 * 支付或预约后带isGotoTwo进入：打开订单tab，tab为订单页要选中的子tab
	 */
	private void handleIntent(Intent intent) {
		// Without the isGotoTwo flag the current tab is left as it is; the sub-tab defaults to 0
		// when the tab extra is absent.
		if (intent.getBooleanExtra("isGotoTwo", false)) {
			pendingOrderTab = intent.getIntExtra("tab", 0);
			// Tab 1 is selected through the tab bar's listener, and the sub-tab waits in
			// pendingOrderTab until the order fragment has a view.
			bottomTabBar.setSelected(1, true);
		}
	}

	/**
	 * 订单页显示后再选中它的子tab
	 */
	private void selectPendingOrderTab() {
		Fragment orderFragment = fragments.get(1);
		// Each condition guards one case: nothing pending (-1), the user not on the order tab, or
		// the fragment not yet added or without a view. In any of these the request stays pending
		// for the next onResume.
		if (pendingOrderTab >= 0 && currentTab == 1 && orderFragment.isAdded() && orderFragment.getView() != null) {
			((SelectListener) orderFragment).onSelect(pendingOrderTab);
			// Reset so that each request selects its sub-tab only once.
			pendingOrderTab = -1;
		}
	}

	/**
	 * 加入聊天的默认联系人（申请与通知、群聊、机器人）
	 */
	public void initContactList() {
		// Three placeholder users, keyed by fixed usernames, are put in a map and saved to the
		// chat contact store.
		User noNewFriendEntity = new User();
		noNewFriendEntity.setUsername("item_new_friends");
		noNewFriendEntity.setNick(getResources().getString(R.string.Request_to_join));
		Map<String, User> userlist = new HashMap<String, User>();
		userlist.put("item_new_friends", noNewFriendEntity);

		User groupEntity = new User();
		groupEntity.setUsername("item_groups");
		groupEntity.setNick(getResources().getString(R.string.group_chat));
		groupEntity.setHeader("");
		userlist.put("item_groups", groupEntity);

		// 机器人
		User robotEntity = new User();
		robotEntity.setUsername("item_robots");
		robotEntity.setNick(getResources().getString(R.string.robot_chat));
		robotEntity.setHeader("");
		userlist.put("item_robots", robotEntity);

		ChatManager.getInstance().saveContacts(userlist);
	}

	/**
	 * 聊天登录状态改变，回调不在主线程
	 */
	@Override
	public void onStateChanged(boolean isLogged) {
		if (isLogged) {
			// The UI work is posted to the main thread; a logout (false) does nothing here.
			runOnUiThread(new MainRefreshRunnable(this));
		}
	}

	@Override
	public void onBackPressed() {
		// 首页的地图详情打开时底部tab是隐藏的，返回键先关闭详情
		if (currentTab == 0 && bottomLayout.getVisibility() != View.VISIBLE) {
			((CompleteCallback) fragments.get(0)).onRefresh();
			return;
		}
		// Two presses inside the 2000 ms window finish the activity; the first press only sets the
		// flag and shows the tip. Because the flag is static, every instance shares it.
		if (exitPending) {
			finish();
		} else {
			exitPending = true;
			showToast(getString(R.string.main_exit_tip));
			CommonUtils.scheduleOnce(new MainResetFlagTask(this), 2000);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the latest intent delivered to this running
		// instance.
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume follows onNewIntent, so a sub-tab requested by a new intent is applied here
		// once the order fragment is ready.
		selectPendingOrderTab();
		// 发现页的未读消息数
		EventBus.getDefault().post(new MsgEvent(getUnreadMsgCount()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_main);
		context = this;
		// 启动页在进入主页面后关闭
		if (StartActivity.instance != null) {
			StartActivity.instance.finish();
		}
		initViews();
		initData();
		// handleIntent runs after initData because it needs bottomTabBar and its tab listener in
		// place.
		handleIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		// Removed before the superclass teardown, so this instance stops receiving login
		// callbacks.
		EasemobManager.getInstance().removeLoginStateListener(this);
		super.onDestroy();
	}
}
