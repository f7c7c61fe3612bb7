/*
 * Shows a set of course packages as swipeable pages with a dot indicator. start packs the package
 * list, starting position and school id into the intent. initData builds one CourseSetNewFragment
 * per package from those extras. The pager then opens at the given position.
 */
package com.caltavo.student.activity.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.rendatro.bean.PackageBean;
import com.rendatro.ui.component.ChoicePoint;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.adapter.MyPagerAdapter;
import com.caltavo.student.fragment.BaseFragment;
import com.caltavo.student.fragment.CourseSetNewFragment;

import java.util.ArrayList;

/**
 * 套餐详情
 * @ClassName: CourseSetActivity 
 */
public class CourseSetActivity extends BaseActivity {

	private static String TAG = "CourseSetActivity";
	private TitleBar titleBar;
	
	private ViewPager viewPager;
	
	private ArrayList<BaseFragment> fragments;
	
	int currentPosition;
	
	ChoicePoint pointIndicator;
	
	ArrayList<PackageBean> packageBeans;
	
	private void initContactList() {
		findViews();
		initData();
	}
	
	
	/**
	 * The list is put as a Serializable extra, and initData casts it back to
	 * ArrayList<PackageBean>.
	 */
	public static void start(Context context,ArrayList<PackageBean> packageBeans,int position,String schoolId) {
		 Intent intent = new Intent(context, CourseSetActivity.class);
		 intent.putExtra("packageBeans", packageBeans);
		 intent.putExtra("position", position);
		 intent.putExtra("schoolId", schoolId);
		 context.startActivity(intent);
	 }

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.course_set_title_bar);
		viewPager = (ViewPager) findViewById(R.id.activity_course_set_instruct_vp);
		pointIndicator = (ChoicePoint) findViewById(R.id.activity_course_set_point_indicator);
		 
		fragments = new ArrayList<BaseFragment>();
		packageBeans = new ArrayList<PackageBean>();
	}

	private void initData() {
		titleBar.bindActivity(this);
		// Requires the "packageBeans" extra to be present; a missing one makes addAll fail on
		// null.
		packageBeans.addAll((ArrayList<PackageBean>) getIntent().getExtras().get("packageBeans"));
		currentPosition = getIntent().getExtras().getInt("position");
		for (int i = 0; i < packageBeans.size() ; i++) {
		      PackageBean	packageBean = packageBeans.get(i);
				CourseSetNewFragment fragment = new CourseSetNewFragment();
				Bundle bundle = new Bundle();
				// Each fragment gets its own package plus the same school id.
				bundle.putSerializable("PackBean", packageBean);
				bundle.putString("schoolId", getIntent().getExtras().getString("schoolId"));
				fragment.setArguments(bundle);
				fragments.add(fragment);
		}
		// The indicator gets one point per package and marks the starting position.
		pointIndicator.addPoint(packageBeans.size(), currentPosition);
		initViewPager();
	}
	private void initViewPager() {
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),fragments));
		viewPager.setOnPageChangeListener(new CourseSetPageListener(this));
		// The start page is set after the adapter is attached, so the position refers to an
		// existing fragment.
		viewPager.setCurrentItem(currentPosition);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_set_detail_fragment_layout);
		context = this;
		initContactList();
	}
}
