/*
 * Lists a student's unpaid orders with pull-down and pull-up listeners and an empty view, and
 * reloads them after a payment event. findViews builds the adapter over the orders list and
 * registers the fragment with the default EventBus, which onDestroy undoes. onRefresh then loads
 * the first page, sets the empty state and sets up the list. loadOrders only sends a request for a
 * student with a stored token, a status code of 3 and a non-zero school id. The listeners,
 * handler, callbacks and timer task are each given this fragment and work on its pageIndex,
 * totalPages, loadingMore, orders and adapter.
 */
package com.caltavo.student.fragment;

import com.rendatro.helper.CommonUtils;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.bean.PayEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.bean.UnpaidOrderBean;
import com.rendatro.helper.PrefsStore;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.api.EvaluationApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UnPaidOrderListFragment extends BaseFragment {

	XListView listView;
	ArrayList<UnpaidOrderBean> orders;
	UnPaidOrderAdapter adapter;

	LayoutInflater inflater;

	private LinearLayout emptyLayout;
	private TextView emptyText;

	int pageIndex = 1;
	int totalPages;
	int totalCount;
	boolean loadingMore = false;

	private void onRefresh() {

		loadOrders(false);
		// This shows orders as they stand right after loadOrders returns. With no token,
		// loadOrders has just cleared them, so the empty view shows.
		updateEmptyView();
		emptyText.setText(getString(R.string.order_list_none));
		setupList();
	}

	private void init(View view) {
		findViews(view);
		onRefresh();
	}

	private void setupList() {

		// The list gets WRAP_CONTENT size in RelativeLayout parameters with a 110-pixel bottom
		// margin; these replace the parameters it had from the layout file.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		params.setMargins(0, 0, 0, 110);

		listView.setLayoutParams(params);

		listView.setPullRefreshEnable(new UnPaidOrderLoadMoreListener(this));

		listView.setPullLoadEnable(new UnPaidOrderRefreshListener(this));
		listView.NotRefreshAtBegin();
		listView.hideRefreshTime();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UnPaidOrderItemClickListener(this));
	}

	private void findViews(View view) {
		listView = (XListView) view.findViewById(R.id.item_list);
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_view);

		emptyText = (TextView) view.findViewById(R.id.empty_text);

		orders = new ArrayList<UnpaidOrderBean>();

		adapter = new UnPaidOrderAdapter(this, orders);

		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_coach)
				.showImageForEmptyUri(R.drawable.default_coach).cacheInMemory(true).cacheOnDisc(true).build();

		// The registration check keeps a repeated findViews call from registering the same
		// subscriber twice, which EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new UnPaidOrderHandler(this);

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_item_list, null, true);
		this.inflater = inflater;

		init(view);
		return view;
	}

	final void loadOrders(boolean refresh) {

		// Without a stored token the orders are cleared and no request is made.
		if (PrefsStore.getToken(this.getActivity()) == null) {

			this.orders.clear();

			adapter.notifyDataSetChanged();

			return;
		}

		StudentBean student = PrefsStore.getStudentInfo(this.getActivity());

		// Only a student whose status code is 3 has orders loaded; any other status leaves the
		// list as it is.
		if (student.getStatusCd() == 3) {

			if (loadingMore) {

				this.pageIndex++;

				// Load-more steps pageIndex and stops past the end: with totalPages 2 and
				// pageIndex 2 it becomes 3, no request is made and pull-up loading is turned off.
				if (pageIndex > this.totalPages) {

					this.delayStopRefresh();
					showToast(getString(R.string.loading_last_page));
					listView.isablePullLoad(false);
					loadingMore = false;
					return;
				}

			} else {

				this.pageIndex = 1;
				listView.isablePullLoad(true);
			}

			// The paging state is updated before this check. A school id of 0 therefore returns
			// without a request after pageIndex has already moved.
			if (student.getSchoolId() == 0) {
				return;
			}

			EvaluationApi api = new EvaluationApi();
			api.listEvaluations("1", String.valueOf(this.pageIndex), String.valueOf(student.getSchoolId()),
					new UnPaidOrderRequestCallback(this));

			// The dialog is skipped for pull-down refreshes, for load-more, and while
			// OrderFragment's paid tab is selected.
			if (!refresh && !loadingMore && !OrderFragment.paidTabSelected) {
				showLoadingDialog();
			}
		}
	}

	final void delayStopRefresh() {

		CommonUtils.scheduleOnce(new UnPaidOrderRefreshTimerTask(this), 1000);
	}

	final void cancelOrder(String orderNum) {
		EvaluationApi api = new EvaluationApi();
		api.getOrderPayInfo(orderNum, new CancelOrderRequestCallback(this));
		showLoadingDialog();
		showToast(getString(R.string.order_cancel));
	}

	final void updateEmptyView() {

		if (orders.size() == 0) {

			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		} else {

			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(PayEvent e) {

		// Only a result of 0 triggers work: with a token the first page is reloaded, and without
		// one the list is cleared and the empty view shown.
		if (e.getResult() == 0) {

			if (PrefsStore.getToken(getActivity()) != null) {

				loadOrders(false);
			} else {

				this.orders.clear();

				adapter.notifyDataSetChanged();

				updateEmptyView();
			}
		}
	}

}
