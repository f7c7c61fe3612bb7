/*
 * Shows a three-page onboarding pager whose start button, on the third page, opens MainActivity
 * and closes the guide. A static current field points at the live instance, and onDestroy clears
 * it only when it still refers to this one. Each time the window gains focus,
 * StartActivity.instance is finished.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Static handle to the live instance. onDestroy clears it only when it still points here, so a
	 * newer instance's reference is kept.
	 */
	public static GuideActivity current = null;
	private View firstPage, secondPage, thirdPage;

	private ViewPager pager;
	ArrayList<View> pages;
	private GuidePagerAdapter pageAdapter;
	private ImageView startButton;

	private void initContactList() {
		bindViews();
		setupPages();
	}

	@SuppressLint("InflateParams")
	private void bindViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		firstPage = inflater.inflate(R.layout.guide_screen_first, null);
		secondPage = inflater.inflate(R.layout.guide_screen_second, null);
		thirdPage = inflater.inflate(R.layout.guide_screen_third, null);

		pager = (ViewPager) findViewById(R.id.select_city_grid_pager);
		pages = new ArrayList<View>();
		pageAdapter = new GuidePagerAdapter(this);
		// Looked up inside thirdPage's own view tree, not the activity content view, because the
		// button belongs to that inflated page.
		startButton = (ImageView) thirdPage
				.findViewById(R.id.guide_three_imageView);
	}

	private void setupPages() {
		current = this;
		// The order of these additions is the page order.
		pages.add(firstPage);
		pages.add(secondPage);
		pages.add(thirdPage);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(pageAdapter);
		startButton.setOnClickListener(this);
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// Runs on every focus gain, not only the first, and needs StartActivity.instance to be
			// non-null.
			StartActivity.instance.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_three_imageView:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			// Finishing the guide means back from MainActivity does not return to it.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initContactList();
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}
}
