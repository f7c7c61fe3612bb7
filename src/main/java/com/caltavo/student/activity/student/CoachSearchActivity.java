/*
 * Searches coaches by keyword in a paged list for the current student's city, school and class
 * type. onCreate wires focus, key and list listeners and shows the search hint. It then runs an
 * empty-key search as the initial list. The fields pageNum, totalPages and loading carry paging
 * between loadCoaches calls. A result from a screen started with request code 1 is passed back to
 * this activity's caller.
 */
package com.caltavo.student.activity.student;

import com.rendatro.helper.CommonUtils;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.CoachBean;
import com.rendatro.bean.LogoutEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.config.AppConstants;
import com.rendatro.ui.component.ClearEditText;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.adapter.CoachListNewAdapter;
import com.caltavo.student.api.SchoolApi;

import java.util.ArrayList;

/**
 * 教练模糊查询界面
 * @ClassName: CoachSearchActivity 
 */
public class CoachSearchActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;

	XListView listView;
	ArrayList<CoachBean> coaches;
	CoachListNewAdapter adapter;

	int pageNum = 1;
	int totalPages = 0;

	boolean loading = false;
	ClearEditText searchEdit;
	TextView clearButton;

	private LinearLayout focusView;
	private LinearLayout emptyLayout;
	TextView emptyText;

	/**
	 * Declared but not read or written in this class.
	 */
	private boolean searchPending = false;

	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new SearchHandler(CoachSearchActivity.this);

	private void initContactList() {
		findViews();
		initData();
	}

	/**
	 * 设置搜索框焦点
	 * 
	 * @param focus
	 *            确认是否获取焦点
	 */
	private void setSearchFocus(boolean focus) {
		// With focus true the edit box takes focus, and ShowKeyboardTask is scheduled 300 ms
		// later. With false, focus moves to the surrounding layout instead, keeping the edit box
		// unfocused.
		if (focus) {
			searchEdit.setFocusable(true);
			searchEdit.setFocusableInTouchMode(true);
			searchEdit.requestFocus();
			CommonUtils.scheduleOnce(new ShowKeyboardTask(this), 300);
		} else {
			focusView.setFocusable(true);
			focusView.setFocusableInTouchMode(true);
			focusView.requestFocus();
		}
	}

	/**
	 * 加载搜索数据
	 * @Title: loadCoaches 
	 * @param isNormal
	 * @param isEmpty
	 * @return void
	 */
	final void loadCoaches(boolean isNormal, boolean isEmpty) {
		if (loading) {
			pageNum++;
			if (pageNum > totalPages) {
				scheduleDelay();
				showToast(getString(R.string.data_error));
				listView.isablePullLoad(false);
				loading = false;
				return;
			}
		} else {
			pageNum = 1;
			listView.isablePullLoad(true);
		}
		String key = isEmpty ? "" : searchEdit.getText().toString();
		// AppConstants.student must be set, since its city code, school id and class type are read
		// without a null check.
		StudentBean student = AppConstants.student;
		SchoolApi.searchSchools(key, String.valueOf(pageNum), "2", student.getCityCode(), String.valueOf(student.getSchoolId()),
				String.valueOf(student.getClassType()), new SearchCallback(CoachSearchActivity.this, isNormal));

		if (!loading)
			showLoadingDialog();
	}

	private void findViews() {
		listView = (XListView) findViewById(R.id.list_search_result);
		searchEdit = (ClearEditText) findViewById(R.id.search_edit);
		clearButton = (TextView) findViewById(R.id.clear_button);
		titleBar = (TitleBar) findViewById(R.id.search_title_bar);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_search_empty);
		emptyText = (TextView) findViewById(R.id.text_empty);
		focusView = (LinearLayout) findViewById(R.id.layout_select);

		coaches = new ArrayList<CoachBean>();
		adapter = new CoachListNewAdapter(this, coaches, R.layout.coach_item, 4);

		clearButton.setOnClickListener(this);
	}

	private void initData() {
		titleBar.bindActivity(this);

		setSearchFocus(false);
		initListeners();
		emptyText.setText(getString(R.string.hint));
		initListView();
		updateEmptyView();

		emptyText.setText(getString(R.string.search_hint));
		// The initial load uses isNormal true with an empty key.
		loadCoaches(true, true);
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_default_header).showImageForEmptyUri(R.drawable.icon_default_header)
			.cacheInMemory(true).cacheOnDisc(true).build();
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	/**
	 * 初始化监听器
	 */
	private void initListeners() {
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));

		searchEdit.setOnKeyListener(new SearchKeyListener(CoachSearchActivity.this));
	}

	private void initListView() {
		listView.setPullLoadEnable(new SearchLoadMoreListener(CoachSearchActivity.this));
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	/**
	 * 延时调用刷新
	 * @Title: scheduleDelay 
	 * @return void
	 */
	final void scheduleDelay() {
		CommonUtils.scheduleOnce(new SearchRefreshTask(this), 1000);
	}

	/**
	 * 更新空视图
	 * @Title: updateEmptyView 
	 * @return void
	 */
	final void updateEmptyView() {
		if (coaches.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyText.setText(String.format("%s%s%s", "没有搜到叫“", searchEdit.getText().toString(), "”的教练,换个试试"));
		} else {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 1 is forwarded, and data must then be non-null. The
		// chosen bindCoachBean is returned to this activity's caller with result 1 before
		// finishing.
		if (requestCode == 1 && resultCode == 1) {
			Intent intent = new Intent();
			intent.putExtra("bindCoachBean", data.getExtras().getSerializable("bindCoachBean"));
			setResult(1, intent);
			this.finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.clear_button:
			// The empty-key reload runs before the text is cleared; isNormal is false here, unlike
			// the first load.
			loadCoaches(false, true);
			searchEdit.setText("");
			setSearchFocus(false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_search);
		initContactList();
		context = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LogoutEvent event) {
		// Any logout event sends the user to MainActivity, with no condition.
		Intent i = new Intent(this, MainActivity.class);
		i.putExtra("isGotoTwo", false);
		startActivity(i);

	}
}
