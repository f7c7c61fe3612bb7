/*
 * Shows the stored search history in a list with a header and a clear-history footer, or an empty
 * view when there is no history. onCreateView keeps the inflater for findViews, which inflates the
 * header and footers and creates the history list and its adapter. onRefresh then reads PrefsStore
 * into history and builds the list. Clicking the clear footer empties the store, tells the host
 * activity, and switches to the empty view.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rendatro.helper.PrefsStore;
import com.rendatro.xlistview.XListView;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.SearchNewActivity;
import com.caltavo.student.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordListFragment extends BaseFragment implements View.OnClickListener {

	private LayoutInflater inflater;
	private SearchHistoryAdapter adapter;
	private XListView listView;
	private ArrayList<String> history;

	private LinearLayout emptyLayout;
	private LinearLayout clearLayout;

	private View headerView;
	private View clearFooterView;
	private View dividerFooterView;

	private void onRefresh() {

		loadHistory();
		updateList();
	}

	private void init(View view) {
		findViews(view);
		onRefresh();
	}

	private void loadHistory() {

		// Records come from PrefsStore as objects and are turned into strings with toString.
		// history must already exist, which findViews ensures.
		List<Object> historyList = PrefsStore.getSearchRecord(getActivity());

		// newest record first
		if (historyList != null) {
			// Walks from the end: a stored list [a, b, c] gives history [c, b, a].
			for (int i = historyList.size(); i > 0; i--) {
				history.add(historyList.get(i - 1).toString());
			}
		}
	}

	private void findViews(View view) {
		listView = (XListView) view.findViewById(R.id.item_list);
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_view);

		headerView = inflater.inflate(R.layout.search_header, listView, false);
		clearFooterView = inflater.inflate(R.layout.search_clear_footer, listView, false);

		dividerFooterView = inflater.inflate(R.layout.list_footer, listView, false);

		clearLayout = (LinearLayout) clearFooterView.findViewById(R.id.clear_history);

		history = new ArrayList<String>();
		adapter = new SearchHistoryAdapter(getActivity(), history, R.layout.search_record_item);

	}

	private void updateList() {

		// With no entries only the empty layout shows. Otherwise the header, the clear footer and
		// a divider-coloured footer are added around the adapter, and the list's own dividers are
		// set to zero height.
		if (history.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			listView.addHeaderView(headerView);
			listView.addFooterView(clearFooterView);

			dividerFooterView.setBackgroundColor(getResources().getColor(R.color.list_divider));

			listView.addFooterView(dividerFooterView);
			listView.setDividerHeight(0);
			clearLayout.setOnClickListener(this);
			listView.setAdapter(adapter);

		}

	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_item_list, null);
		this.inflater = inflater;

		init(view);
		return view;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// Clears the stored record first, then lets the host activity react. The host must be a
		// SearchNewActivity, or the cast throws.
		case R.id.clear_history:

			PrefsStore.saveSearchRecord((Context) getActivity(), (ArrayList<String>) null);

			((SearchNewActivity) this.getActivity()).initContactList();

			// Once the stored record and the local list are both empty, updateList takes the empty
			// branch and hides the list; the clear footer is then removed from the list.
			history.clear();
			updateList();
			listView.removeFooterView(clearFooterView);

			break;

		}

	}
}
