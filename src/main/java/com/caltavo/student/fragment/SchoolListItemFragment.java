/*
 * Lists schools in a pull-to-refresh list with an empty-state view. onCreateView inflates the
 * layout, findViews builds the adapter over the schools list, and setupList attaches the refresh
 * listener, the adapter and the item-click listener. loadSchools sends the request with a
 * CouponRequestCallback tied to this fragment. showSchools replaces the list contents with a
 * result and switches between the list and the empty view.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.SchoolBean;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.adapter.SchoolListAdapter;
import com.caltavo.student.api.StudentApi;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class SchoolListItemFragment extends BaseFragment {

	private SchoolListAdapter adapter;
	private LayoutInflater inflater;

	private TextView emptyText;
	private LinearLayout emptyLayout;

	XListView listView;
	ArrayList<SchoolBean> schools;

	private void onRefresh() {
		emptyText.setText(getString(R.string.school_list_none));
		setupList();
	}

	private void init(View view) {
		findViews(view);
		onRefresh();
	}

	private void setupList() {

		listView.setPullRefreshEnable(new SchoolListRefreshListener(this));
		listView.NotRefreshAtBegin();
		listView.hideRefreshTime();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SchoolListItemClickListener(this));
	}

	private void findViews(View view) {
		listView = (XListView) view.findViewById(R.id.item_list);
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_view);

		emptyText = (TextView) view.findViewById(R.id.empty_text);

		schools = new ArrayList<SchoolBean>();

		// The adapter holds this same schools list, so showSchools changes it in place and
		// notifies the adapter instead of creating a new list.
		adapter = new SchoolListAdapter(this.getActivity(), schools, R.layout.course_item, 1);

		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_home)
				.showImageForEmptyUri(R.drawable.default_home).cacheInMemory(true).cacheOnDisc(true).build();

	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_item_list, null, true);
		this.inflater = inflater;

		init(view);
		return view;
	}

	final void loadSchools() {
		StudentApi api = new StudentApi();

		CouponRequestCallback list = new CouponRequestCallback(this);

		api.fetchProfile(list);

		showLoadingDialog();
	}

	private void updateEmptyView() {

		// Exactly one of the empty layout and the list is visible: the empty layout when there are
		// no schools, the list otherwise.
		if (schools.size() == 0) {

			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		} else {

			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

	}

	public void showSchools(ArrayList<SchoolBean> schoolList) {

		// schools is null only before findViews runs, so an early call is ignored. Otherwise the
		// list is refilled, scrolled back to its first row, and the empty view is updated.
		if (schools != null) {
			schools.clear();
			schools.addAll(schoolList);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);

			updateEmptyView();

		}
	}
}
