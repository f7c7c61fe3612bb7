/*
 * Searches driving schools by the keyWord and cityCode fragment arguments and shows them in a list
 * that loads more pages on pull-up. onRefresh starts a first-page load and sets up the list.
 * loadSchools sends one page request through SchoolApi with a SearchSchoolRequestCallback. The
 * listener, item-click listener, handler and timer task are each given this fragment, and they
 * work on its pageIndex, totalPages, loadingMore, schools and adapter. updateEmptyView swaps the
 * list for a message naming the keyword when nothing is found.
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

import com.rendatro.bean.SchoolBean;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.adapter.SchoolListNewAdapter;
import com.caltavo.student.api.SchoolApi;

import java.util.ArrayList;
import java.util.Timer;

public class SearchSchoolFragment extends BaseFragment {

	XListView listView;
	ArrayList<SchoolBean> schools;
	SchoolListNewAdapter adapter;
	private LayoutInflater inflater;
	private TextView emptyText;
	private LinearLayout emptyLayout;

	/**
	 * Paging state: pageIndex is the next page to request, totalPages starts at 0, and loadingMore
	 * is true while a pull-up load is in progress.
	 */
	int pageIndex = 1;
	int totalPages = 0;
	boolean loadingMore = false;
	private Timer refreshTimer;

	private void onRefresh() {
		// Cleared first so that loadSchools takes the first-page branch, which resets pageIndex to
		// 1 and enables pull-up.
		loadingMore = false;
		loadSchools();

		setupList();
	}

	private void init(View view) {
		findViews(view);
		onRefresh();
	}

	private void setupList() {
		listView.setPullLoadEnable(new SearchSchoolRefreshListener(this));

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SearchSchoolItemClickListener(this));
	}

	private void findViews(View view) {
		listView = (XListView) view.findViewById(R.id.item_list);
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_view);

		emptyText = (TextView) view.findViewById(R.id.empty_text);
		schools = new ArrayList<SchoolBean>();
		adapter = new SchoolListNewAdapter(getActivity(), schools, R.layout.school_item, 2);
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_home)
				.showImageForEmptyUri(R.drawable.default_home).cacheInMemory(true).cacheOnDisc(true).build();

	}

	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new SearchSchoolHandler(this);

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_item_list, null, true);
		this.inflater = inflater;

		init(view);
		return view;
	}

	final void loadSchools() {

		// Load-more steps pageIndex and stops past the last page: with totalPages 4 and pageIndex
		// 4 it becomes 5, so no request goes out, the indicator is stopped after a delay and
		// pull-up is turned off.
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

		// search type "1" returns schools
		api.searchSchools(this.getArguments().getString("keyWord"), String.valueOf(this.pageIndex), "1", this
				.getArguments().getString("cityCode"), null, null, new SearchSchoolRequestCallback(this));

		// The loading dialog and the toast appear only for a first-page load.
		if (!loadingMore) {
			showLoadingDialog();
			showToast(getString(R.string.locating));
		}

	}

	/**
	 * Runs SearchSchoolRefreshTimerTask once after 1000 ms on a shared Timer's background thread.
	 */
	final void delayStopRefresh() {

		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		refreshTimer.schedule(new SearchSchoolRefreshTimerTask(this), 1000);
	}

	@Override
	public void onDestroy() {
		// Cancelling the Timer drops any pending task, and resetting the field lets
		// delayStopRefresh create a new Timer, since a cancelled one cannot schedule.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onDestroy();
	}

	final void updateEmptyView() {

		// An empty result hides the list and puts the keyWord argument between two fixed message
		// pieces in the empty text.
		if (schools.size() == 0) {

			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

			emptyText.setText(String.format("%s%s%s", "没有搜到与“", this.getArguments().getString("keyWord"), "”有关的驾校,换个试试"));

		} else {

			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

	}

}
