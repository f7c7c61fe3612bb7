/*
 * Lists the driving schools of the city passed in as cityCode, filtered by the keyword in
 * searchEdit. Each search calls SchoolApi with a SchoolSearchLoadCallback and shows a loading
 * dialog. schoolList backs schoolAdapter, and updateEmptyView switches between the list and the
 * empty message. SchoolSearchItemClickListener handles the row the user picks.
 */
package com.caltavo.student.activity.student;

import com.rendatro.helper.CommonUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rendatro.bean.SchoolBean;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.adapter.SchoolAdapter;
import com.caltavo.student.api.SchoolApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择驾校：按关键字搜索extra cityCode城市的驾校，选中后返回schoolLabel和schoolId
 */
public class SchoolSearchActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	EditText searchEdit;
	private TextView searchButton;
	private ImageView deleteButton;
	private ListView listView;
	private LinearLayout emptyLayout;
	private TextView emptyText;

	List<SchoolBean> schoolList;
	SchoolAdapter schoolAdapter;

	private String cityCode;

	private void initContactList() {
		findViews();
		initData();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.school_search_titlebar);
		searchEdit = (EditText) findViewById(R.id.school_search_keyword);
		searchButton = (TextView) findViewById(R.id.school_search_search);
		deleteButton = (ImageView) findViewById(R.id.school_search_delect);
		listView = (ListView) findViewById(R.id.school_search_list);
		emptyLayout = (LinearLayout) findViewById(R.id.school_search_no_item);
		emptyText = (TextView) findViewById(R.id.school_search_no_item_text);
	}

	private void initData() {
		titleBar.bindActivity(this);
		// Null if the caller sent no cityCode; the value is passed to SchoolApi unchanged.
		cityCode = getIntent().getStringExtra("cityCode");

		schoolList = new ArrayList<SchoolBean>();
		schoolAdapter = new SchoolAdapter(this, schoolList, R.layout.item_school_search);
		listView.setAdapter(schoolAdapter);
		listView.setOnItemClickListener(new SchoolSearchItemClickListener(this));
		searchButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		// 打开时先列出该城市的全部驾校
		loadSchools();

		searchEdit.requestFocus();
		// requestFocus runs first, so the field already has focus when
		// SchoolSearchShowKeyboardTask runs 300 ms later.
		CommonUtils.scheduleOnce(new SchoolSearchShowKeyboardTask(this), 300);
	}

	/**
	 * 按输入的关键字搜索
	 */
	private void loadSchools() {
		// With an empty field the keyword sent is an empty string.
		SchoolApi.searchCoachesByCity(cityCode, searchEdit.getText().toString(), new SchoolSearchLoadCallback(this));
		// The dialog opens after the request is issued; closing it is left to the callback.
		showLoadingDialog();
	}

	/**
	 * 没有驾校时显示提示
	 */
	final void updateEmptyView() {
		// Zero schools hides the list and shows the empty message; any other count does the
		// reverse.
		if (schoolList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyText.setText(getString(R.string.school_search_empty));
		} else {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.school_search_search:
			loadSchools();
			break;
		case R.id.school_search_delect:
			// Only the text is cleared; the list keeps the last results until the next search.
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_search);
		context = this;
		initContactList();
	}
}
