/*
 * Searches coaches or schools by keyword within a city. Typing is handled by SearchNewTextWatcher
 * together with touch and focus listeners, and a choice panel offers a coach or a school search.
 * search records the query, hides the panel and the keyboard, rebuilds both result fragments and
 * shows the pager on the chosen page. initContactList returns to the search-record view, and
 * onFailure re-runs the search of a tapped record. lastType and lastKeyword let onActivityResult
 * repeat the last search after the city changes.
 */
package com.caltavo.student.activity.student;

import com.rendatro.helper.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.SortModelBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.adapter.MyPagerAdapter;
import com.caltavo.student.fragment.BaseFragment;
import com.caltavo.student.fragment.OnResultListener;
import com.caltavo.student.fragment.SearchCoachFragment;
import com.caltavo.student.fragment.SearchRecordListFragment;
import com.caltavo.student.fragment.SearchSchoolFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索教练和驾校：输入关键字后选择搜索教练或驾校，结果第0页为教练、第1页为驾校；没有搜索时显示搜索记录
 */
public class SearchNewActivity extends BaseActivity implements View.OnClickListener, OnResultListener {

	private TitleBar titleBar;
	private LinearLayout cityChoiceLayout;//选择城市
	private TextView cityText;
	EditText searchEdit;
	View clearButton;
	/**
	 * 输入时滑出的选择面板：搜索教练、搜索驾校
	 */
	private LinearLayout choicePanel;
	private LinearLayout coachChoice;
	private LinearLayout schoolChoice;
	TextView coachHint;
	TextView schoolHint;
	private ViewPager viewPager;
	private FrameLayout historyLayout;//搜索记录

	/**
	 * 选择面板是否隐藏
	 */
	boolean panelHidden = true;
	/**
	 * SearchTextWatcher读取：为true时输入文字会滑出选择面板
	 */
	boolean ignoreTextChange = false;

	/**
	 * 搜索的城市，没有选择时为首页定位的城市
	 */
	private SortModelBean city;
	private ArrayList<BaseFragment> resultFragments;
	private String lastKeyword;
	/**
	 * lastType is -1 while the record view is shown, and onActivityResult uses that to skip
	 * re-searching.
	 */
	private int lastType = -1;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, SearchNewActivity.class));
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.search_title);
		cityChoiceLayout = (LinearLayout) findViewById(R.id.search_city_choice);
		cityText = (TextView) findViewById(R.id.search_city);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		clearButton = findViewById(R.id.search_clear);
		choicePanel = (LinearLayout) findViewById(R.id.search_choice);
		coachChoice = (LinearLayout) findViewById(R.id.search_choice_coach);
		schoolChoice = (LinearLayout) findViewById(R.id.search_choice_school);
		coachHint = (TextView) findViewById(R.id.search_keyword_coach);
		schoolHint = (TextView) findViewById(R.id.search_keyword_school);
		viewPager = (ViewPager) findViewById(R.id.search_viewpager);
		historyLayout = (FrameLayout) findViewById(R.id.search_history_layout);
	}

	private void initData() {
		titleBar.bindActivity(this);
		// May be null when no city was located; updateCityText and getCityCode both handle null.
		city = MainActivity.sortModel;
		updateCityText();

		searchEdit.addTextChangedListener(new SearchNewTextWatcher(this));
		searchEdit.setOnTouchListener(new SearchNewTouchListener(this));
		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		clearButton.setOnClickListener(this);
		coachChoice.setOnClickListener(this);
		schoolChoice.setOnClickListener(this);
		cityChoiceLayout.setOnClickListener(this);
		// Both start hidden, which matches panelHidden starting as true.
		clearButton.setVisibility(View.GONE);
		choicePanel.setVisibility(View.GONE);

		// No search has run yet, so the search-record list is shown first.
		initContactList();

		// 打开页面后弹出键盘
		searchEdit.requestFocus();
		CommonUtils.scheduleOnce(new SearchNewShowKeyboardTask(this), 300);
	}

	private void updateCityText() {
		if (city == null) {
			cityText.setText(getString(R.string.hint_city_select));
		} else {
			cityText.setText(city.getLabel());
		}
	}

	private String getCityCode() {
		if (city == null) {
			// Falls back to AppConstants.selectedCity when no city object is set.
			return AppConstants.selectedCity;
		}
		return city.getCode();
	}

	/**
	 * 滑出或收起选择面板
	 * @param hide true收起
	 */
	final void slidePanel(boolean hide) {
		if (hide) {
			// panelHidden guards each direction, so a repeated call does not replay the animation.
			if (!panelHidden) {
				choicePanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_top_out));
				choicePanel.setVisibility(View.GONE);
				panelHidden = true;
			}
		} else if (panelHidden) {
			// When showing, the panel is made VISIBLE before its animation starts; when hiding,
			// the animation starts before GONE.
			choicePanel.setVisibility(View.VISIBLE);
			choicePanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_top_in));
			panelHidden = false;
		}
	}

	/**
	 * 搜索并显示结果，保存搜索记录
	 * @param type 0 教练，1 驾校
	 */
	private void search(int type, String keyword) {
		lastType = type;
		lastKeyword = keyword;
		// Every search is saved to the records before the UI changes, including one with an empty
		// keyword.
		saveRecord(type, keyword);
		slidePanel(true);
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

		// 上一次的结果页面要先移除，否则pager会复用它们
		if (resultFragments != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (BaseFragment fragment : resultFragments) {
				transaction.remove(fragment);
			}
			transaction.commit();
			// executePendingTransactions applies the removals now, before the new adapter asks the
			// fragment manager for pages.
			getSupportFragmentManager().executePendingTransactions();
		}
		Bundle bundle = new Bundle();
		bundle.putString("keyWord", keyword);
		bundle.putString("cityCode", getCityCode());
		SearchCoachFragment coachFragment = new SearchCoachFragment();
		coachFragment.setArguments(bundle);
		SearchSchoolFragment schoolFragment = new SearchSchoolFragment();
		// The school page gets a copy of the bundle, so the two fragments do not share one
		// arguments object.
		schoolFragment.setArguments(new Bundle(bundle));
		resultFragments = new ArrayList<BaseFragment>();
		resultFragments.add(coachFragment);
		resultFragments.add(schoolFragment);

		historyLayout.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), resultFragments));
		// Type 0 shows the coach page; any other value shows the school page.
		viewPager.setCurrentItem(type == 0 ? 0 : 1);
	}

	/**
	 * 搜索记录为类型加关键字，如"0张三"是教练，新的记录在最后
	 */
	private void saveRecord(int type, String keyword) {
		// Stored records are copied as strings into a new list, and a null store counts as empty.
		ArrayList<String> records = new ArrayList<String>();
		List stored = PrefsStore.getSearchRecord(this);
		if (stored != null) {
			for (Object record : stored) {
				records.add(record.toString());
			}
		}
		String record = String.format("%s%s", String.valueOf(type), keyword);
		// Removing and then adding moves a duplicate to the end instead of storing it twice. For
		// example, searching coach "Li" again turns [0Li, 1Wang] into [1Wang, 0Li].
		records.remove(record);
		records.add(record);
		PrefsStore.saveSearchRecord(this, records);
	}

	/**
	 * 显示搜索记录（清空记录后也重新显示）
	 */
	@Override
	public void initContactList() {
		// Resetting lastType means a later city change will not re-run a search.
		lastType = -1;
		viewPager.setVisibility(View.GONE);
		historyLayout.setVisibility(View.VISIBLE);
		// replace puts a new SearchRecordListFragment into the container on every call.
		getSupportFragmentManager().beginTransaction().replace(R.id.search_history_layout, new SearchRecordListFragment()).commit();
	}

	/**
	 * 点击搜索记录
	 * @param errCode 记录的类型，0 教练，其他为驾校
	 * @param msg 记录的关键字
	 */
	@Override
	public void onFailure(int errCode, String msg) {
		searchEdit.setText(msg);
		// Places the cursor at the end of the restored keyword; for example, a two-character
		// keyword puts it at 2.
		searchEdit.setSelection(msg.length());
		// Any code other than 0 is treated as a school search.
		search(errCode == 0 ? 0 : 1, msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_clear:
			searchEdit.setText("");
			// Clearing the field also brings the record view back, which search hides.
			initContactList();
			break;
		case R.id.search_choice_coach:
			search(0, searchEdit.getText().toString());
			break;
		case R.id.search_choice_school:
			search(1, searchEdit.getText().toString());
			break;
		case R.id.search_city_choice:
			// Request code 1 matches the check in onActivityResult.
			startActivityForResult(new Intent(this, CitySortActivity.class), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择城市后，已有结果时按新城市重新搜索
		if (requestCode == 1 && resultCode == RESULT_OK) {
			city = (SortModelBean) data.getBundleExtra("bundle").getSerializable("choiceCity");
			updateCityText();
			// Re-searches only when results are on screen; while the record view is shown
			// (lastType -1), only the city label changes.
			if (lastType >= 0) {
				search(lastType, lastKeyword);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_new);
		context = this;
		// findViews must run before initData, which uses every view it finds.
		findViews();
		initData();
	}
}
