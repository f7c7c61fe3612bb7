/*
 * Lists the coaches returned for one school in a paged list and shows an empty layout when there
 * are none. onCreate finds the views and reads the stored coupon, then requests page 1 and wires
 * the list. The fields pageNum, totalPages and loading track paging between loadCoaches calls.
 */
package com.caltavo.student.activity.student;

import com.rendatro.helper.CommonUtils;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.rendatro.bean.CoachBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.adapter.CoachListNewAdapter;
import com.caltavo.student.api.SchoolApi;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 教练列表界面
 * @ClassName: CoachListActivity 
 */
public class CoachListActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;

	XListView listView;
	ArrayList<CoachBean> coaches;
	CoachListNewAdapter adapter;

	/**
	 * pageNum is the last page requested. totalPages is the limit that stops further loads, and
	 * loading true means the next call should fetch the following page.
	 */
	int pageNum = 1;
	int totalPages = 0;
	
	private LinearLayout emptyLayout;
	boolean loading = false;
	StudentCouponBean coupon;
	
	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new CoachListHandler(CoachListActivity.this);

	private void initContactList() {
		findViews();
		initData();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar_layout);
		listView = (XListView) findViewById(R.id.list_atv);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
		
		coaches = new ArrayList<CoachBean>();
		// The adapter wraps the same coaches list that updateEmptyView checks, so that list must
		// be changed in place rather than replaced.
		adapter = new CoachListNewAdapter(this, coaches, R.layout.coach_item, 3);
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_default_header).showImageForEmptyUri(R.drawable.icon_default_header)
			.cacheInMemory(true).cacheOnDisc(true).build();
	}

	private void initData() {
		titleBar.bindActivity(this);
		coupon = PrefsStore.getCoupon(this);
		// The first request is sent before the adapter is attached; the list is wired straight
		// after in the same call.
		loadCoaches();
		initListView();
	}

	private void initListView() {
		listView.setPullLoadEnable(new CoachListRefreshListener(CoachListActivity.this));
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new CoachListItemClickListener(CoachListActivity.this));
	}

	/**
	 * 加载教练列表数据
	 * @Title: loadCoaches 
	 * @return void
	 */
	final void loadCoaches() {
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
		SchoolApi schoolApi = new SchoolApi();
		// The school id comes from the "schoolId" extra, and FindCoachCallback receives each page.
		schoolApi.getSchoolReviews(getIntent().getExtras().getString("schoolId"), String.valueOf(pageNum), new FindCoachCallback(CoachListActivity.this));
		// The loading dialog appears only for a page-1 load, not for pull-to-load pages.
		if (!loading)
			showLoadingDialog();
	}

	/**
	 * 延时调用刷新
	 * @Title: scheduleDelay 
	 * @return void
	 */
	final void scheduleDelay() {
		CommonUtils.scheduleOnce(new CoachListRefreshTask(this), 1000);
	}

	/**
	 * 更新空视图
	 * @Title: updateEmptyView 
	 * @return void
	 */
	final void updateEmptyView() {
		// Swaps the list and the empty layout so only one is visible, based on the current coach
		// count.
		if (coaches.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_list);
		context = this;
		initContactList();
	}

}
