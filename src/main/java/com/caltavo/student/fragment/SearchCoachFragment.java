/*
 * Searches coaches by the keyWord and cityCode fragment arguments and shows them in a list that
 * loads further pages on pull-up. onRefresh reads the stored coupon, resets to a first-page load
 * and sets up the list. loadCoaches sends one page request through SchoolApi with a
 * SearchCoachRequestCallback. The listener, item-click listener, handler and timer task are each
 * given this fragment, and they work on its pageIndex, totalPages, loadingMore, coaches and
 * adapter.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.CoachBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.helper.PrefsStore;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.adapter.CoachListNewAdapter;
import com.caltavo.student.api.SchoolApi;

import java.util.ArrayList;
import java.util.Timer;

public class SearchCoachFragment extends BaseFragment implements View.OnClickListener {

	private static String TAG = "SearchCoachFragment";

	XListView listView;
	ArrayList<CoachBean> coaches;
	CoachListNewAdapter adapter;

	private LayoutInflater inflater;

	private TextView emptyText;
	private LinearLayout emptyLayout;

	StudentCouponBean coupon;

	/**
	 * pageIndex is the next page to fetch. totalPages starts at 0, so a load-more made while it is
	 * still 0 stops at once.
	 */
	int pageIndex = 1;
	int totalPages = 0;
	boolean loadingMore = false;
	private Timer refreshTimer;

	private void onRefresh() {
		this.coupon = PrefsStore.getCoupon(getActivity());

		loadingMore = false;
		loadCoaches();
		setupList();
	}

	private void init(View view) {
		findViews(view);
		onRefresh();
	}

	private void setupList() {
		listView.setPullLoadEnable(new SearchCoachRefreshListener(this));

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SearchCoachItemClickListener(this));
	}

	private void findViews(View view) {
		listView = (XListView) view.findViewById(R.id.item_list);
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_view);

		emptyText = (TextView) view.findViewById(R.id.empty_text);

		coaches = new ArrayList<CoachBean>();

		// The adapter is given the cityCode argument too, so the fragment must be created with
		// both keyWord and cityCode arguments.
		adapter = new CoachListNewAdapter(getActivity(), coaches, R.layout.coach_item, 0, 2, this.getArguments()
				.getString("cityCode"));

		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_coach)
				.showImageForEmptyUri(R.drawable.default_coach).cacheInMemory(true).cacheOnDisc(true).build();

	}

	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new SearchCoachHandler(this);

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_item_list, null, true);
		this.inflater = inflater;

		init(view);
		return view;
	}

	final void loadCoaches() {

		// Load-more advances pageIndex and stops at the end: with totalPages 2 and pageIndex 2 it
		// becomes 3, no request is sent, the refresh indicator is stopped after a delay and
		// pull-up is disabled. A fresh load resets to page 1 and re-enables pull-up.
		if (loadingMore) {

			this.pageIndex++;

			if (pageIndex > this.totalPages) {

				delayStopRefresh();
				showToast(getString(R.string.loading_last_page));
				listView.isablePullLoad(false);
				loadingMore = false;
				return;
			}

		} else {

			pageIndex = 1;
			listView.isablePullLoad(true);
		}

		SchoolApi api = new SchoolApi();

		// search type "2" returns coaches
		api.searchSchools(this.getArguments().getString("keyWord"), String.valueOf(this.pageIndex), "2", this
				.getArguments().getString("cityCode"), null, null, new SearchCoachRequestCallback(this));
		// Only a first-page load shows the loading dialog and the toast; load-more requests rely
		// on the list's pull indicator.
		if (!loadingMore) {
			showLoadingDialog();
			showToast(getString(R.string.locating));
		}

	}

	/**
	 * Runs SearchCoachRefreshTimerTask once after 1000 ms on a shared Timer's background thread.
	 */
	final void delayStopRefresh() {

		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		refreshTimer.schedule(new SearchCoachRefreshTimerTask(this), 1000);
	}

	@Override
	public void onDestroy() {
		// Cancelling discards any pending task, so it cannot run after the fragment is destroyed.
		// Clearing the field makes a later delayStopRefresh build a new Timer, since a cancelled
		// Timer cannot schedule again.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {

	}

	final void updateEmptyView() {

		// When the search finds nothing, the list is hidden and the empty text places the keyWord
		// argument between two fixed message pieces.
		if (coaches.size() == 0) {

			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

			emptyText.setText(String.format("%s%s%s", "没有搜到叫“", this.getArguments().getString("keyWord"), "”的教练,换个试试"));

		} else {

			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

	}

}
