/*
 * Shows CoachBean items in an XListView, with an empty-state panel, and refills them through
 * setCoaches. onCreateView stores the activity as context, then finds the views, builds the
 * adapter over a list this fragment owns and wires the pull and click listeners. loadCoaches
 * starts a profile request whose CouponUpdateCallback receives this fragment.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.CoachBean;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.adapter.CoachListFragmentAdapter;
import com.caltavo.student.api.StudentApi;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CoachListItemFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    
    ArrayList<CoachBean> coaches;
    private CoachListFragmentAdapter adapter;
    Context context;
    XListView listView;

    private void onRefresh() {
        emptyText.setText(getString(R.string.empty_message_expired));
        setupList();
    }

    private void initView(View view) {
        findViews(view);
        onRefresh();
    }

    /**
     * The load-more listener is passed to setPullRefreshEnable. The adapter set here must already
     * exist, which initView ensures by calling findViews first.
     */
    private void setupList() {
        listView.setPullRefreshEnable(new CoachListLoadMoreListener(this));
        listView.NotRefreshAtBegin();
        listView.hideRefreshTime();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CoachListItemClickListener(this));
    }

    private void findViews(View view) {
        listView = (XListView)view.findViewById(R.id.expiry_list);
        emptyLayout = (LinearLayout)view.findViewById(R.id.empty_layout);
        emptyText = (TextView)view.findViewById(R.id.empty_text);
        coaches = new ArrayList<CoachBean>();
        // The adapter gets the same coaches list that setCoaches refills, plus the "position"
        // argument. context must already be set, which onCreateView does before initView.
        adapter = new CoachListFragmentAdapter(context, coaches, R.layout.adapter_item_coach, getArguments().getInt("position"), 1, null);
        imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.loading_bg) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.loading_bg) // 设置图片Uri为空或是错误的时候显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .build();
    }

    final void loadCoaches() {
        StudentApi api = new StudentApi();
        api.fetchProfile(new CouponUpdateCallback(this));
        showLoadingDialog();
    }

    @Override
    public void onClick(View v) { }

    private void updateEmptyState() {
        if (coaches.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the items into the list the adapter already holds, so notifyDataSetChanged sees them.
     * It then scrolls to the top and shows the empty panel if nothing was passed. Before
     * onCreateView, coaches is null and the call does nothing.
     */
    public void setCoaches(ArrayList<CoachBean> coaches) {
        if (this.coaches != null) {
            this.coaches.clear();
            this.coaches.addAll(coaches);
            adapter.notifyDataSetChanged();
            listView.setSelection(0);
            updateEmptyState();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coaches, null, true);
        this.inflater = inflater;
        // Must come before initView, because findViews hands context to the adapter.
        context = getActivity();
        initView(rootView);
        return rootView;
    }
}
