/*
 * Paged list of orders for subject two or three, chosen by the "type" extra that WalletActivity
 * sets. initViews creates the adapter over the orders list. initData sets the title from the type
 * and calls loadData, which asks StudentApi.fetchPagedList for one page for the current student's
 * sid. The loading flag separates a fresh load from a follow-up page fetch.
 * SubjectDetailsLoadCallback, SubjectDetailsRefreshListener, SubjectDetailsHandler and
 * SubjectDetailsRefreshTask all receive this activity. updateEmptyView swaps the list for the
 * empty layout when no orders are held.
 */
package com.caltavo.student.activity.student;

import com.rendatro.helper.CommonUtils;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.rendatro.bean.OrderBean;
import com.rendatro.config.AppConstants;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.adapter.SubjectDetailsAdapter;
import com.caltavo.student.api.StudentApi;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 
 * 学员端二、三补详情页
 * 
 */
public class SubjectDetailsActivity extends BaseActivity{
	
	private TitleBar titleBar;//页面标题栏

	XListView listView;//课程筛选框列表
	SubjectDetailsAdapter adapter;//课程筛选框列表适配器
	private LinearLayout emptyLayout;//空布局
	int type;//科目类型
	ArrayList<OrderBean> orders;//课程列表
	
	/**
	 * Page number sent to the API. A fresh load resets it to 1.
	 */
	int page = 1;//页数
	/**
	 * False means the next loadData call is a fresh load. True means it fetches the current page
	 * without resetting it.
	 */
	boolean loading = false;
	
	private void initContactList(){
		initViews();
		initData();
	}
	
	private void initViews(){
		titleBar = (TitleBar) findViewById(R.id.titleBar);//页面标题栏
		listView = (XListView) findViewById(R.id.listView);//课程筛选列表
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);//空布局
		orders = new ArrayList<OrderBean>();
		adapter = new SubjectDetailsAdapter(context, orders, R.layout.adapter_select_course_details_item);
	}
	
	private void initData(){
		titleBar.bindActivity(this);//绑定标题栏
		type = getIntent().getExtras().getInt("type");//科目类型
		// Any type other than 2 or 3 leaves the title bar's default name in place.
		if(type==2){
			titleBar.setTitleName(getString(R.string.btn_course_two));
		}else if(type==3){
			titleBar.setTitleName(getString(R.string.btn_course_three));
		}
		loadData();
		initListeners();
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_default_list_logo)
				.showImageForEmptyUri(R.drawable.app_default_list_logo)
				.cacheInMemory(true)
				.cacheOnDisc(true).build();
	}
	
	/**
	 * 初始化监听器
	 */
	private void initListeners(){
		listView.setPullLoadEnable(new SubjectDetailsRefreshListener(this));
		listView.setAdapter(adapter);
	}
	
	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new SubjectDetailsHandler(this);
	
	/**
	 * 加载数据
	 */
	final void loadData(){
		if(!loading){
			page = 1;
			listView.isablePullLoad(true);
		}
		StudentApi api = new StudentApi();
		// Needs AppConstants.student to be loaded already, as StartActivity does at launch.
		api.fetchPagedList(String.valueOf(type),String.valueOf(page),String.valueOf(AppConstants.student.getSid()), new SubjectDetailsLoadCallback(this));
		// The loading dialog appears only for a fresh load, not while more pages are being
		// fetched.
		if(!loading){
			showLoadingDialog();
		}
	}
	
	/**
	 * 延迟加载
	 */
	final void scheduleLoad(){
		// Runs SubjectDetailsRefreshTask once, after 1000 ms, that is one second.
		CommonUtils.scheduleOnce(new SubjectDetailsRefreshTask(this), 1000L);
	}
	
	/**
	 * 更新空布局
	 */
	final void updateEmptyView(){
		// An empty orders list hides the list and shows the empty layout. One or more orders does
		// the reverse.
		if(orders.size()==0){
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_course_details);
		context = this;
		initContactList();
	}
}
