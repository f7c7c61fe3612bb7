/*
 * Shows one status page of orders in an XListView, with the "position" argument from OrderFragment
 * choosing the status filter. loadOrders requests pages from EvaluationApi, with replies going to
 * OrderListCallback; currentPage, totalPages and loadingMore are shared with the refresh and
 * load-more listeners. A request is sent only with a stored token, a student status of 3 and a
 * nonzero school id. Only position 1 loads when its view is built; other pages load on a pull, on
 * a PayEvent matching their position or on result code 1 for request 2.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.bean.ConfigBean;
import com.rendatro.bean.OrderBean;
import com.rendatro.bean.PayEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.api.EvaluationApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 综合 tab 下的 订单tab
 */
public class OrderListFragment extends BaseFragment {

    /*****************************************VIEW****************************************************/
    XListView listView;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    /*****************************************DATA****************************************************/
    ArrayList<OrderBean> orderList;
    OrderListAdapter adapter;
    ConfigBean config;

    /*****************************************HOLDER**************************************************/
    LayoutInflater inflater;
    StudentCouponBean couponInfo;
    int selectedIndex;
    int tabPosition;
    /**
     * Compared with currentPage so that a load-more past the last page stops without a request.
     */
    int totalPages;
    int orderCount;
    /**
     * Pages are 1-based; a non-load-more request resets this to 1.
     */
    int currentPage = 1;
    /**
     * When true, loadOrders moves on one page instead of starting again at page 1.
     */
    boolean loadingMore = false;
    String statusKey;
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new OrderListHandler(OrderListFragment.this);

    /*****************************************UTILS***************************************************/
    private void onRefresh() {
        // "position" must be in the arguments. The request is asynchronous, so orderList is still
        // empty here and the empty layout shows first.
        couponInfo = PrefsStore.getCoupon(getActivity());
        tabPosition = getArguments().getInt("position");
        if (tabPosition == 1) {
            loadOrders(false);
        }
        updateEmptyState();
        emptyText.setText(getString(R.string.no_course));
        setupList();
    }

    private void initView(View view) {
        bindViews(view);
        onRefresh();
    }

    /**
     * 加载订单
     *
     * @param silent Use this param to control the loading progress dialog
     */
    void loadOrders(boolean silent) {
        // Without a token the list is cleared, but the empty layout is not updated on this path.
        if (PrefsStore.getToken(getActivity()) == null) {
            orderList.clear();
            adapter.notifyDataSetChanged();
        } else {
            StudentBean studentBean = PrefsStore.getStudentInfo(getActivity());
            //-------判断状态只有审验成功的用户才能有自己的进行中订单---------
            if (studentBean.getStatusCd() != 3) {
                orderList.clear();
                adapter.notifyDataSetChanged();
                updateEmptyState();
            } else {
                // Example: totalPages 3, currentPage 3, load more moves to 4, which is above 3, so
                // the refresh stops, a toast shows, pull loading is turned off, the flag is
                // cleared and no request goes out.
                if (loadingMore) {
                    currentPage++;
                    if (currentPage > totalPages) {
                        stopRefreshDelayed();
                        showToast(getString(R.string.no_more_order));
                        listView.isablePullLoad(false);
                        loadingMore = false;
                        return;
                    }
                } else {
                    currentPage = 1;
                    listView.isablePullLoad(true);
                }
                String orderStatus = null;
                // Positions 1 to 4 map to status strings "2", "5", "6" and "7"; any other position
                // leaves the status null.
                switch (tabPosition) {
                    case 1:
                        orderStatus = "2";
                        break;
                    case 2:
                        orderStatus = "5";
                        break;
                    case 3:
                        orderStatus = "6";
                        break;
                    case 4:
                        orderStatus = "7";
                        break;
                }
                // A school id of 0 sends no request and shows no dialog.
                if (studentBean.getSchoolId() != 0) {
                    EvaluationApi evaluationApi = new EvaluationApi();
                    evaluationApi.listEvaluations(orderStatus, String.valueOf(currentPage), String.valueOf(studentBean.getSchoolId()),
                            new OrderListCallback(OrderListFragment.this));
                    // The dialog shows only for a non-silent first-page load before the paid tab
                    // has ever been selected.
                    if (!silent && !loadingMore && !OrderFragment.paidTabSelected) {
                        showLoadingDialog();
                    }
                }
            }

        }
    }

    private void setupList() {
        // XListView 设置在底部预留空间
        RelativeLayout.LayoutParams xListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Leaves 55 dp, converted to pixels, free below the list.
        xListViewParams.setMargins(0,0,0, CommonUtils.dpToPx(getActivity(),55));
        listView.setLayoutParams(xListViewParams);

        listView.setPullRefreshEnable(new OrderListRefreshListener(this));
        listView.setPullLoadEnable(new OrderListLoadMoreListener(this));
        listView.NotRefreshAtBegin();
        listView.hideRefreshTime();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrderListItemClickListener(this));
    }

    private void bindViews(View view) {
        listView = (XListView) view.findViewById(R.id.order_list);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        emptyText = (TextView) view.findViewById(R.id.order_empty_text);
        // The adapter holds this same list, so in-place edits followed by notifyDataSetChanged
        // update the screen.
        orderList = new ArrayList<>();
        adapter = new OrderListAdapter(OrderListFragment.this, orderList);
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.order_pic)          //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.order_pic)  //设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          //设置下载的图片是否缓存在SD卡中
                .build();
        // Paired with the unregister in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);

    }

    final void stopRefreshDelayed() {
        // The refresh is stopped after 1000 ms by a one-shot timer task.
        CommonUtils.scheduleOnce(new OrderListRefreshTimerTask(OrderListFragment.this), 1000);
    }

    /**
     * 判断订单界面是否要显示 空白文本
     */
    final void updateEmptyState() {
        // The empty layout and the list always swap visibility, so only one of them shows.
        if (orderList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /*****************************************OVERRIDE************************************************/
    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // OrderFragment calls this with results it forwards. Request 1 removes the order at the
        // "position" extra; request 2 reloads only when the result code is 1.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data != null) {
                orderList.remove(data.getExtras().getInt("position"));
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        } else if (requestCode == 2) {
            switch (resultCode) {
                case 1:
                    loadOrders(false);
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, null, true);
        this.inflater = inflater;
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PayEvent event) {
        // Each page reacts only to a PayEvent whose result equals its own position.
        if (event.getResult() == tabPosition) {
            if (PrefsStore.getToken(getActivity()) != null) {
                loadOrders(false);
            } else {
                orderList.clear();
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        }
    }
}
