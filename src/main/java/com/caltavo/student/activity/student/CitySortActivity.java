/*
 * Lets the user pick a city and returns it to the caller. The list header shows the city held in
 * MainActivity.sortModel and the one saved in PrefsStore. The full list is requested through
 * SystemApi.fetchConfig, and sortCitiesByLetter gives each city its index letter for the side bar.
 * Tapping either header entry returns that city with RESULT_OK and closes the screen. The city is
 * sent under the "choiceCity" key of a Bundle placed in the "bundle" extra.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rendatro.adapter.SortAdapter;
import com.rendatro.bean.SortModelBean;
import com.rendatro.helper.PinyinUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.sort.SortModelComparator;
import com.rendatro.ui.component.SideBar;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.SystemApi;

import java.util.List;

//城市选择界面
public class CitySortActivity extends BaseActivity implements View.OnClickListener {
	ListView cityList;
	SideBar sideBar;
	SortAdapter adapter;
	List<SortModelBean> cities;
	SortModelComparator pinyinFormatter;
	
	private TitleBar titleBar;
	private View headerView;
	private TextView currentCityText;
	private TextView locateCityText;
	private TextView letterHint;
	private SortModelBean selectedCity;
	private LinearLayout currentCityLayout;
	private LinearLayout locateCityLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_select_sort);
		context = this;
		initContactList();
	}

	private void initContactList() {
		findViews();
		setupViews();
	}

	private void findViews() {
		headerView = getLayoutInflater().inflate(R.layout.view_select_city_header, this.cityList, false);
		
		titleBar = (TitleBar) findViewById(R.id.title_bar_city);
		sideBar = (SideBar) findViewById(R.id.side_bar);
		letterHint = (TextView) findViewById(R.id.text_letter);
		cityList = (ListView) findViewById(R.id.list_city);
		currentCityText = (TextView) this.headerView.findViewById(R.id.text_current_city);
		locateCityText = (TextView) this.headerView.findViewById(R.id.text_locale_city);
		currentCityLayout = (LinearLayout) this.headerView.findViewById(R.id.layout_current_city);
		locateCityLayout = (LinearLayout) this.headerView.findViewById(R.id.layout_locale_city);
		
		selectedCity = new SortModelBean();
		pinyinFormatter = new SortModelComparator();
	}

	private void setupViews() {
		titleBar.bindActivity(this);
		// Added as a list header, so the header takes position 0 of the ListView and the cities
		// start at position 1.
		this.cityList.addHeaderView(this.headerView);
		
		// Each header entry shows the select-city hint when its city is missing.
		if (MainActivity.sortModel == null) {
			currentCityText.setText(getString(R.string.hint_city_select));
		} else {
			currentCityText.setText(MainActivity.sortModel.getLabel());
		}
		
		// Replaces the empty SortModelBean made in findViews, so selectedCity can become null
		// here.
		selectedCity = PrefsStore.getCity(this);
		if (selectedCity == null) {
			locateCityText.setText(getString(R.string.hint_city_select));
		} else {
			locateCityText.setText(selectedCity.getLabel());
		}
		
		sideBar.setTextView(letterHint);
		
		loadCities();
		sideBar.setOnTouchingLetterChangedListener(new CitySideBarListener(this));
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		currentCityLayout.setOnClickListener(this);
		locateCityLayout.setOnClickListener(this);
	}

	//加载城市数据
	private void loadCities() {
		new SystemApi();
		SystemApi.fetchConfig(new CityListCallback(this));
		showLoadingDialog();
	}

	//首字母分类
	@SuppressLint("DefaultLocale")
	final void sortCitiesByLetter() {
		// cities must be filled before this runs. Each label is turned into pinyin and its first
		// letter is upper-cased, so pinyin "guang zhou" gives G. The pinyin "zhong qing" is forced
		// to C. Any first character outside A–Z is filed under #.
		for (int i = 0; i < cities.size(); i++) {
			String firstChar = PinyinUtils.toPinyin(cities.get(i).getLabel());
			String letter = firstChar.substring(0, 1).toUpperCase();
			if (firstChar.equals("zhong qing")) {
				letter = "C";
			}
			if (letter.matches("[A-Z]")) {
				cities.get(i).setSortLetters(letter.toUpperCase());
			} else {
				cities.get(i).setSortLetters("#");
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.layout_current_city:
			// When the chosen city is null the tap is ignored and the screen stays open.
			if (MainActivity.sortModel != null) {
				intent = new Intent();
				bundle = new Bundle();
				bundle.putSerializable("choiceCity", MainActivity.sortModel);
				intent.putExtra("bundle", bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.layout_locale_city:
			if (selectedCity != null) {
				intent = new Intent();
				bundle = new Bundle();
				bundle.putSerializable("choiceCity", selectedCity);
				intent.putExtra("bundle", bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}
}
