/*
 * Wallet screen showing the coupon balance and, for projects two and three, accumulated hours,
 * available hours and combined balance. initData shows the stored coupon balance at once.
 * requestHours then asks StudentApi.fetchStudentDetail for the hour figures, and
 * WalletHoursCallback is given this activity. updateHoursText writes hoursBean into the rows when
 * it is set. Tapping a project opens SubjectDetailsActivity with type 2 or 3.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.StudentCouponBean;
import com.rendatro.bean.StudentHoursBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.StudentApi;

/**
 * 
 * 我的钱包学员端页面
 * 
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener{

	private TitleBar titleBar;//标题栏
	private LinearLayout backLayout;//返回布局
	
	private ImageView helpButton;//帮助按钮
	
	private TextView balanceText;//电子券余额文本框
	
	private LinearLayout project2Layout;//项目二布局
	private LinearLayout project3Layout;//项目三布局
	
	private LinearLayout project2Header;//项目二头部
	private LinearLayout project3Header;//项目三头部
	
	private LinearLayout project2StudyRow;//项目二累计学时行
	private LinearLayout project3StudyRow;//项目三累计学时行
	
	private LinearLayout project2HoursRow;//项目二可用学时
	private LinearLayout project3HoursRow;//项目三可用学时
	
	private LinearLayout project2AmountRow;//项目二项目余额
	private LinearLayout project3AmountRow;//项目三项目余额
	
	private TextView project2Label;//项目二文本
	private TextView project3Label;//项目三文本
	
	private TextView project2StudyText;//项目二累计学时文本
	private TextView project3StudyText;//项目三累计学时文本
	
	private TextView project2HoursText;//项目二可用学时文本
	private TextView project3HoursText;//项目三可用学时文本
	
	private TextView project2AmountText;//项目二余额文本
	private TextView project3AmountText;//项目三余额文本
	
	StudentHoursBean hoursBean;//余额信息
	
	private void initContactList(){
		initViews();
		initData();
	}
	
	private void initViews(){
		titleBar = (TitleBar) findViewById(R.id.wallet_titleBar);
		// The back and help views are looked up inside the title bar rather than the whole layout.
		backLayout = (LinearLayout) titleBar.findViewById(R.id.layout_top_left);//标题栏返回布局
		helpButton = (ImageView) titleBar.findViewById(R.id.layout_top_logo);//帮助按钮
		balanceText = (TextView) findViewById(R.id.balanceText);//电子券余额
		project2Layout = (LinearLayout) findViewById(R.id.wallet_kemu_2);//项目二
		project3Layout = (LinearLayout) findViewById(R.id.wallet_kemu_3);//项目三
		// Rows are found by child position, so the layouts must keep this order. The header is at
		// index 0, accumulated hours at 2, available hours at 4 and balance at 6. Children 1, 3
		// and 5 are not read.
		project2Header = (LinearLayout) project2Layout.getChildAt(0);//项目二头部
		project3Header = (LinearLayout) project3Layout.getChildAt(0);//项目三头部
		project2StudyRow = (LinearLayout) project2Layout.getChildAt(2);//项目二累计学时行
		project3StudyRow = (LinearLayout) project3Layout.getChildAt(2);//项目三累计学时行
		project2HoursRow = (LinearLayout) project2Layout.getChildAt(4);//项目二可用学时
		project3HoursRow = (LinearLayout) project3Layout.getChildAt(4);//项目三可用学时
		project2AmountRow = (LinearLayout) project2Layout.getChildAt(6);//项目二项目余额
		project3AmountRow = (LinearLayout) project3Layout.getChildAt(6);//项目三项目余额
		// In each row, the label is child 0 and the value text is child 1.
		project2Label = (TextView) project2Header.getChildAt(0);//项目二文本
		project3Label = (TextView) project3Header.getChildAt(0);//项目三文本
		project2StudyText = (TextView) project2StudyRow.getChildAt(1);//项目二累计学时文本
		project3StudyText = (TextView) project3StudyRow.getChildAt(1);//项目三累计学时文本
		project2HoursText = (TextView) project2HoursRow.getChildAt(1);//项目二可用学时文本
		project3HoursText = (TextView) project3HoursRow.getChildAt(1);//项目三可用学时文本
		project2AmountText = (TextView) project2AmountRow.getChildAt(1);//项目二余额文本
		project3AmountText = (TextView) project3AmountRow.getChildAt(1);//项目三余额文本
		// The available-hours rows start hidden. updateHoursText still fills their text.
		project2HoursRow.setVisibility(View.GONE);//项目二可用学时隐藏
		project3HoursRow.setVisibility(View.GONE);//项目三可用学时隐藏
	}
	
	private void initData(){
		StudentCouponBean coupon = PrefsStore.getCoupon(this);
		// The balance comes from stored preferences, not the network, so it shows the last saved
		// value.
		balanceText.setText(String.valueOf(coupon.getBalanceCoupon()));
		requestHours();
		project2Label.setText(getString(R.string.subject2_title));//项目二
		project3Label.setText(getString(R.string.subject3_title));//项目三
		backLayout.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		project2Layout.setOnClickListener(this);
		project3Layout.setOnClickListener(this);
	}
	
	/**
	 * 请求学时
	 */
	private void requestHours(){
		StudentApi api = new StudentApi();
		// Uses the sid of AppConstants.student, which StartActivity loads at launch.
		api.fetchStudentDetail(String.valueOf(AppConstants.student.getSid()), new WalletHoursCallback(this));
		showLoadingDialog();
		// The progress text is set only after showLoadingDialog has run, because progressDialog is
		// used right after that call.
		progressDialog.setProgressText(getString(R.string.loading_two));
	}
	
	/**
	 * 更新学时
	 */
	final void updateHoursText(){
		// While hoursBean is null, every row keeps its layout text.
		if(hoursBean!=null){
			// Each value is turned into a string and followed by the hour unit string. A value of
			// 12 is shown as "12" plus that unit.
			project2StudyText.setText(String.format("%s%s", String.valueOf(hoursBean.getProject2StudyHours()),getString(R.string.common_unit_hour)));
			project3StudyText.setText(String.format("%s%s", String.valueOf(hoursBean.getProject3StudyHours()),getString(R.string.common_unit_hour)));
			project2HoursText.setText(String.format("%s%s", String.valueOf(hoursBean.getProject2Hours()),getString(R.string.common_unit_hour)));
			project3HoursText.setText(String.format("%s%s", String.valueOf(hoursBean.getProject3Hours()),getString(R.string.common_unit_hour)));
			// The coupon and money amounts for a project are added before formatting and shown
			// with the fen unit string.
			project2AmountText.setText(String.format("%s%s", String.valueOf(hoursBean.getProject2Coupon()+hoursBean.getProject2Money()),getString(R.string.unit_fen)));
			project3AmountText.setText(String.format("%s%s", String.valueOf(hoursBean.getProject3Coupon()+hoursBean.getProject3Money()),getString(R.string.unit_fen)));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_left:
			finish();
			break;
		case R.id.layout_top_logo:
			Intent intent = new Intent(this, HelpActivity.class);//跳转到帮助页面
			startActivity(intent);
			break;
		case R.id.wallet_kemu_2://项目二
			Intent intent1 = new Intent(this,SubjectDetailsActivity.class);
			// Type 2 and type 3 match the two title branches in SubjectDetailsActivity.
			intent1.putExtra("type", 2);//项目二的条件
			startActivity(intent1);
			break;
		case R.id.wallet_kemu_3://项目三
			Intent intent2 = new Intent(this,SubjectDetailsActivity.class);
			intent2.putExtra("type", 3);//项目三的条件
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		context = this;
		initContactList();
	}
}
