/*
 * Shows a school's rating breakdown in a list header above a paged list of evaluations.
 * onCreateView keeps the inflater, because findViews needs it to inflate the header and footer
 * before building the adapter over the shared evaluations list. onRefresh then requests the first
 * page and sets up the list. The paging state in pageIndex, totalPages and loadingMore is read by
 * loadEvaluations and is shared with the listener, callback and timer task, which are each given
 * this fragment. showStars is called from outside to fill the header.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.bean.EvaluationBean;
import com.rendatro.bean.SchoolDetailsBean;
import com.rendatro.helper.CommonUtils;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.api.SchoolApi;

import java.util.ArrayList;
import java.util.Timer;

public class SchoolEvaluationFragment extends BaseFragment {

	private ImageView star1Icon;
	private ImageView star2Icon;
	private ImageView star3Icon;
	private ImageView star4Icon;
	private ImageView star5Icon;
	private TextView star1Label;
	private TextView star2Label;
	private TextView star3Label;
	private TextView star4Label;
	private TextView star5Label;

	XListView listView;

	EvaluationListAdapter2 adapter;
	ArrayList<EvaluationBean> evaluations;

	LayoutInflater inflater;

	private View headerView;
	private View footerView;

	/**
	 * Page to request next, starting at 1; loadEvaluations resets it to 1 on a fresh load and
	 * steps it by one on each load-more.
	 */
	int pageIndex = 1;
	int totalPages;
	/**
	 * True while a pull-up load of the next page is in progress; it selects the paging branch in
	 * loadEvaluations.
	 */
	boolean loadingMore = false;

	private void onRefresh() {
		loadEvaluations();
		setupList();
	}

	private void init(View view) {
		findViews(view);
		onRefresh();
	}

	private void setupList() {

		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(new SchoolEvaluationRefreshListener(this));
		listView.NotRefreshAtBegin();
		listView.hideRefreshTime();
	}

	private void findViews(View view) {
		listView = (XListView) view.findViewById(R.id.evaluation_list);
		// Both views are inflated against listView without attaching. footerView is only added by
		// loadEvaluations, once paging goes past the last page.
		headerView = inflater.inflate(R.layout.school_stars, listView, false);
		footerView = inflater.inflate(R.layout.list_footer, listView, false);

		star1Icon = (ImageView) headerView.findViewById(R.id.school_general_star);
		star2Icon = (ImageView) headerView.findViewById(R.id.star1);
		star3Icon = (ImageView) headerView.findViewById(R.id.star2);
		star4Icon = (ImageView) headerView.findViewById(R.id.star3);
		star5Icon = (ImageView) headerView.findViewById(R.id.star4);

		star1Label = (TextView) headerView.findViewById(R.id.star1_label);
		star2Label = (TextView) headerView.findViewById(R.id.star1_value);
		star3Label = (TextView) headerView.findViewById(R.id.star2_label);
		star4Label = (TextView) headerView.findViewById(R.id.star2_value);
		star5Label = (TextView) headerView.findViewById(R.id.start3_label);

		evaluations = new ArrayList<EvaluationBean>();

		adapter = new EvaluationListAdapter2(this, evaluations);

		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar).cacheInMemory(true).cacheOnDisc(true).build();

	}

	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new RefreshHandler(this);

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_school_evaluation, null, true);
		this.inflater = inflater;

		init(view);
		return view;
	}

	final void loadEvaluations() {

		// When loading more, the page index is advanced first and then checked against totalPages.
		// With totalPages 3 and pageIndex 3 it becomes 4, so no request is made. Instead the
		// refresh indicator is stopped after a delay, pull-up loading is turned off and the footer
		// marks the end of the list.
		if (loadingMore) {

			this.pageIndex++;

			if (pageIndex > this.totalPages) {

				delayStopRefresh();
				showToast(getString(R.string.loading_last_page));
				listView.isablePullLoad(false);
				listView.addFooterView(footerView);
				loadingMore = false;
				return;
			}

		} else {

			this.pageIndex = 1;
			listView.isablePullLoad(true);
		}

		SchoolApi api = new SchoolApi();

		// The schoolId comes from the fragment arguments, so the fragment must be created with
		// that argument set; the page number is sent as a string.
		api.getSchoolCoaches(this.getArguments().getString("schoolId"), String.valueOf(this.pageIndex), new EvaluationTaskCallback(this));

		// The loading dialog only shows for a first-page load; a load-more relies on the list's
		// own pull indicator.
		if (!loadingMore) {
			showLoadingDialog();
		}
	}

	final void delayStopRefresh() {

		// The stop happens one second later, through a RefreshTimerTask scheduled once by
		// CommonUtils.
		CommonUtils.scheduleOnce(new RefreshTimerTask(this), 1000);
	}

	public void showStars(SchoolDetailsBean school) {

		// The header has five icon views, each paired with a label view: the first shows the
		// overall rating and the other four show the school's star1 to star4 values.
		CommonUtils.setRatingView(star1Icon, star1Label, school.getGeneralStar());
		CommonUtils.setRatingView(star2Icon, star2Label, school.getStar1());
		CommonUtils.setRatingView(star3Icon, star3Label, school.getStar2());
		CommonUtils.setRatingView(star4Icon, star4Label, school.getStar3());
		CommonUtils.setRatingView(star5Icon, star5Label, school.getStar4());
	}
}
