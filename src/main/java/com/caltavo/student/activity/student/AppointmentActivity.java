/*
 * Lets a student pick a coach's practice slots over a run of days and submit them. The coach
 * arrives either as a serialized "coachBean" extra or is fetched by "cId". With a login token the
 * school's course info is requested; otherwise the day pager is built at once. setupPager makes
 * one CoachPlanFragment per day. Slots picked there come back through addOrder and removeOrder,
 * which keep orders and remainingHours in step and redraw the totals. The submit button then
 * confirms or opens payment, depending on payFlag and the school's pay mode.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.config.AppConstants;
import com.rendatro.config.ScreenMetrics;
import com.rendatro.bean.ApplyHourBean;
import com.rendatro.bean.ClassTypeBean;
import com.rendatro.bean.CoachBean;
import com.rendatro.bean.OrderBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.dialog.ConfirmDialog;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.ScrollTabBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.adapter.MyPagerAdapter;
import com.caltavo.student.api.CourseApi;
import com.caltavo.student.api.SchoolApi;
import com.caltavo.student.fragment.BaseFragment;
import com.caltavo.student.fragment.CoachPlanFragment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//预约
public class AppointmentActivity extends BaseActivity implements View.OnClickListener {
	List<OrderBean> orders;
	ViewPager viewPager;
	TextView couponText;
	ArrayList<ClassTypeBean> openClassTypes;
	StudentCouponBean coupon;
	
	private ArrayList<ClassTypeBean> classTypes;
	private ArrayList<BaseFragment> fragments;
	private ImageView avatarView;
	private ImageView backButton;
	private TextView priceText;
	private TextView coachNameText;
	private TextView schoolLabelText;
	private TextView submitButton;
	private LinearLayout callLayout;
	TextView phoneText;
	private TextView hoursText;
	private TextView hoursUnitText;
	private TextView hoursLabelText;
	
	CoachBean coachBean;
	ApplyHourBean applyHour;
	ScrollTabBar tabBar;
	/**
	 * -100 marks that no hour allowance is known yet; while it holds, refreshFragment requests
	 * school info again whenever a token exists.
	 */
	int remainingHours = -100;
	int classType = -1;
	/**
	 * "2" shows hours only in the summary; "1" shows a price and lets applyHour's pay mode choose
	 * the submit route.
	 */
	String payFlag = "1";

	/**
	 * Maps Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday) to a one-character Chinese day name;
	 * any other value gives null.
	 */
	private String getWeekdayName(int dayOfWeek) {
		String result = null;
		if (dayOfWeek == 1) {
			result = "日";
		} else if (dayOfWeek == 2) {
			result = "一";
		} else if (dayOfWeek == 3) {
			result = "二";
		} else if (dayOfWeek == 4) {
			result = "三";
		} else if (dayOfWeek == 5) {
			result = "四";
		} else if (dayOfWeek == 6) {
			result = "五";
		} else if (dayOfWeek == 7) {
			result = "六";
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment);
		context = this;
		initContactList();
	}

	private void initContactList() {
		findViews();
		loadData();
	}

	final void submitSchedule(String url, String errorMessage) {
		new CourseApi();
		CourseApi.getPlanDetails(url, errorMessage, new AppointmentToMainCallback(this));
		showLoadingDialog();
	}

	/**
	 * Every fragment in the list must implement SimpleAction, because the one at loc is cast to it
	 * and told to refresh.
	 */
	void refreshFragment(int loc) {
		((SimpleAction) fragments.get(loc)).onRefresh();
		if (remainingHours == -100 && PrefsStore.getToken(this) != null) {
			loadSchoolInfo();
		}
	}

	final void fetchSchedule(String url, String errorMessage) {
		new CourseApi();
		CourseApi.getPlanPrices(url, errorMessage, new AppointmentToMainTabCallback(this));
		showLoadingDialog();
	}

	private void findViews() {
		tabBar = (ScrollTabBar) findViewById(R.id.tabbar);
		avatarView = (ImageView) findViewById(R.id.image_avatar);
		backButton = (ImageView) findViewById(R.id.button_back);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		coachNameText = (TextView) findViewById(R.id.text_coach_name);
		schoolLabelText = (TextView) findViewById(R.id.text_education);
		hoursText = (TextView) findViewById(R.id.text_hour);
		hoursUnitText = (TextView) findViewById(R.id.text_hour_unit);
		hoursLabelText = (TextView) findViewById(R.id.text_hour_label);
		priceText = (TextView) findViewById(R.id.text_btc);
		submitButton = (TextView) findViewById(R.id.text_btn);
		callLayout = (LinearLayout) findViewById(R.id.layout_call);
		phoneText = (TextView) findViewById(R.id.text_appo_phone);
		couponText = (TextView) findViewById(R.id.text_tip_coupon);
		orders = new ArrayList<OrderBean>();
		classTypes = new ArrayList<ClassTypeBean>();
		openClassTypes = new ArrayList<ClassTypeBean>();
		fragments = new ArrayList<BaseFragment>();
	}

	private void loadData() {
		coupon = PrefsStore.getCoupon(this);
		// Must run before loadClassType, which looks up the pay flag only in the openClassTypes
		// filled here.
		loadMenuList();
		// If neither a "coachBean" extra nor a "cId" string is present, no coach is loaded.
		if (getIntent().getSerializableExtra("coachBean") != null) {
			coachBean = (CoachBean) getIntent().getSerializableExtra("coachBean");
			
			String userAccout = coachBean.getUserAccout();
			String phone = null;
			
			bindCoachInfo();
			
			if (!DataUtils.isBlank(userAccout)) {
				// Masks the account for users without a token, so an 11-character account
				// abcdefghijk becomes abc****hijk. The account needs at least 7 characters for the
				// substring calls.
				phone = userAccout.substring(0, 3) + "****" + userAccout.substring(7, userAccout.length());
			}
			
			// With a token the full account is shown and setupPager is not called here; without
			// one the pager is built now and only the masked number is shown.
			if (PrefsStore.getToken(this) != null) {
				loadSchoolInfo();
				phoneText.setText(userAccout);
			} else {
				setupPager();
				phoneText.setText(phone);
			}
			
			loadClassType();
		} else if (getIntent().getExtras().getString("cId") != null) {
			loadCoachById();
		}

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		callLayout.setOnClickListener(this);
	}

	//绑定教练信息
	final void bindCoachInfo() {
		// Coach fields are filled only when a coach is known, but the price summary is redrawn
		// either way.
		if (coachBean != null) {
			CommonUtils.setRatingView(avatarView, null, coachBean.getGeneralStar());
			coachNameText.setText(coachBean.getFullName());
			schoolLabelText.setText(coachBean.getSchoolLabel());
		}
		updatePriceSummary();
	}

	private void loadCoachById() {
		new SchoolApi();
		SchoolApi.getTeacherDetail(getIntent().getExtras().getString("cId"), new AppointmentLoadCallback(this));
		showLoadingDialog();
	}

	//加载学校信息
	final void loadSchoolInfo() {
		new CourseApi();
		CourseApi.getSchoolCourses(String.valueOf(coachBean.getSchoolId()), new AppointmentCallback(this));
		showLoadingDialog();
	}

	//设置view对应的事件
	final void setupPager() {
		tabBar.setOnScrollTabSelectedListener(new AppointmentTabSelectListener(this));
		viewPager.setOnPageChangeListener(new AppointmentPageChangeListener(this));
		
		ArrayList<String> weekNames = new ArrayList<String>();
		ArrayList<Integer> dates = new ArrayList<Integer>();
		ArrayList<String> dateStrs = new ArrayList<String>();
		
		// Number of day tabs: 14, unless a logged-in user's school config gives a nonzero
		// applyOpenDay; for example 7 gives a one-week pager.
		int count = 14;
		if (AppConstants.userAccount != null) {
			if (AppConstants.appConfig != null) {
				if (AppConstants.appConfig.getBsSchoolCfg() != null) {
					if (AppConstants.appConfig.getBsSchoolCfg().getApplyOpenDay() != 0) {
						count = AppConstants.appConfig.getBsSchoolCfg().getApplyOpenDay();
					}
				}
			}
		}
		
		Calendar calendar = Calendar.getInstance();
		// Starting today, each pass records the day of month (field 5), the weekday name (field 7)
		// and a yyyy-MM-dd string, then moves one day ahead. If today is Friday the 30th of a
		// 30-day month, the second tab shows 1 with Saturday's name.
		for (int i = 0; i < count; i++) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			dates.add(Integer.valueOf(calendar.get(5)));
			String weekname = getWeekdayName(calendar.get(7));
			weekNames.add(weekname);
			String dateStr = sdf.format(calendar.getTime());
			dateStrs.add(dateStr);
			calendar.add(5, 1);
		}
		
		int[] colorList = new int[] { -6710887, -14540254 };
		tabBar.setTextColorState(colorList);
		tabBar.reset();
		if (fragments.size() > 0) {
			fragments.clear();
		}
		
		for (int i = 0; i < dates.size(); i++) {
			tabBar.addNavChildText(dates.get(i) + "", weekNames.get(i), 0);
			CoachPlanFragment fragment = new CoachPlanFragment();
			Bundle args = new Bundle();
			// Each fragment gets copies of classType, payFlag and applyHour as they stand now;
			// applyHour may still be null.
			if (coachBean != null) {
				args.putLong("cid", coachBean.getCid());
				args.putString("address", coachBean.getSchoolLabel());
				args.putLong("scid", coachBean.getSchoolId());
			}
			args.putString("date", dateStrs.get(i));
			args.putInt("position", i);
			args.putSerializable("applyHourBean", applyHour);
			args.putInt("classType", classType);
			args.putString("isPay", payFlag);
			fragment.setArguments(args);
			fragments.add(fragment);
		}
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
		
		tabBar.finishAdd(ScreenMetrics.width, R.drawable.bg_rounded_blue);
	}

	//计算总价
	private void updatePriceSummary() {
		// Sums hours and prices over all orders. Slots 8–10 at 150.5 and 14–15 at 80 give 3 hours
		// and 230.5, shown as 230 because the total is cast to int.
		if (orders.size() > 0) {
			double total = 0;
			int totalHours = 0;
			for (int i = 0; i < orders.size(); i++) {
				totalHours += orders.get(i).getEndHour() - orders.get(i).getBeginHour();
				total += orders.get(i).getSparringPrice();
			}
			submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue));
			if (payFlag.equals("2")) {
				priceText.setVisibility(View.GONE);
				
				hoursText.setText(String.valueOf(String.valueOf(totalHours)));
				hoursUnitText.setVisibility(View.VISIBLE);
				hoursLabelText.setVisibility(View.VISIBLE);
				
				hoursText.setTextColor(getResources().getColor(R.color.blue));
				hoursText.setTextSize(22);
				hoursUnitText.setTextSize(18);
				hoursLabelText.setTextSize(18);
			} else {
				hoursText.setText(String.valueOf(String.valueOf(totalHours)));
				priceText.setText(String.format("%s%s%s", getString(R.string.money_flag), Integer.valueOf((int) total),
						getString(R.string.pay_money)));
			}
		} else {
			// With no orders the button turns gray. Pay flag "2" shows the empty-data text in gray
			// with the unit and label hidden; any other flag shows zero hours and a zero price.
			submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_gray));
			if (payFlag.equals("2")) {
				priceText.setVisibility(View.GONE);
				
				hoursText.setText(getString(R.string.null_data));
				hoursText.setTextColor(getResources().getColor(R.color.gray_stroke));
				hoursUnitText.setVisibility(View.GONE);
				hoursLabelText.setVisibility(View.GONE);
				
				hoursText.setTextSize(18);
			} else {
				hoursText.setText(String.valueOf(String.valueOf(0)));
				priceText.setText(String.format("%s%s%s", getString(R.string.money_flag), Integer.valueOf((int) 0),
						getString(R.string.pay_money)));
			}
		}
	}

	//科目数据
	private void loadMenuList() {
		// Open class types are collected only when a user, the app config and its menu list all
		// exist; otherwise classType is -1 and openClassTypes stays empty.
		if (AppConstants.userAccount == null) {
			classType = -1;
		} else if (AppConstants.appConfig == null) {
			classType = -1;
		} else if (AppConstants.appConfig.getMenuList() == null) {
			classType = -1;
		} else {
			classTypes.addAll(AppConstants.appConfig.getMenuList());
			if (classTypes != null && classTypes.size() > 0) {
				openClassTypes.clear();
				for (int i = 0; i < classTypes.size(); i++) {
					if (classTypes.get(i).getIsOpen().equals("1")) {
						openClassTypes.add(classTypes.get(i));
					}
				}
			}
		}
	}

	private void loadClassType() {
		// If several open types match, the last one sets payFlag; if none match, payFlag stays
		// "1".
		classType = this.getIntent().getExtras().getInt("classType");
		for (int i = 0; i < openClassTypes.size(); i++) {
			ClassTypeBean classTypeBean = openClassTypes.get(i);
			if (classType == classTypeBean.getCode()) {
				payFlag = classTypeBean.getIsPay();
			}
		}
	}

	//点击具体时间模块后，添加到预约列表
	public boolean addOrder(OrderBean orderBean) {
		boolean flag = false;
		orderBean.setCoachName(coachBean.getFullName());
		// The slot's hours are taken from the allowance before the check. With 4 hours left, a
		// 9–11 slot leaves 2 and is added. With 1 left the allowance would reach -1, so the hours
		// are put back, a toast gives applyHour's daily maximum, and false is returned.
		int orderHours = orderBean.getEndHour() - orderBean.getBeginHour();
		
		remainingHours = remainingHours - orderHours;
		if (remainingHours != -100) {
			if (remainingHours >= 0) {
				orders.add(orderBean);
				updatePriceSummary();
				flag = true;
			} else {
				remainingHours = remainingHours + orderHours;
				if (applyHour != null) {
					showToast(String.format("抱歉，一天最多只能预约%s小时课程", Integer.valueOf(applyHour.getDayMaxHour())));
				}
				flag = false;
			}
		}
		
		return flag;
	}

	//取消选中后，在集合中移除
	public void removeOrder(OrderBean orderBean) {
		// Matches by planId, gives back the hour span of the passed bean and redraws the summary.
		for (int i = 0; i < orders.size(); i++) {
			if (orders.get(i).getPlanId() == orderBean.getPlanId()) {
				remainingHours = remainingHours + (orderBean.getEndHour() - orderBean.getBeginHour());
				orders.remove(i);
				updatePriceSummary();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.layout_call:
			// Dialing needs a token and uses the coach's full account; without a token the login
			// screen opens with plan = 1.
			if (PrefsStore.getToken(this) != null) {
				intent = new Intent("android.intent.action.DIAL", Uri.parse(String.format("%s%s", "tel:",
						coachBean.getUserAccout())));
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("plan", 1);
				startActivity(intent);
			}
			break;
		case R.id.text_btn:
			if (orders.size() > 0) {
				// Pay flag "2", or "1" with pay mode 4, asks for confirmation first. "1" with pay
				// mode 2 opens PaymentOrderActivity with the orders, the coach and way = 1. Any
				// other combination does nothing, and applyHour must be loaded whenever the flag
				// is "1".
				if (payFlag.equals("2")
						|| (payFlag.equals("1") && applyHour.getSchoolPayMode() == 4)) {
					ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.empty), getString(R.string.submit_tip),
							false, getString(R.string.mission_plan_cancle), getString(R.string.mission_plan_sure), true);
					dialog.setListener(new AppointmentSubmitListener(this));
					dialog.show();
				} else if (payFlag.equals("1") && applyHour.getSchoolPayMode() == 2) {
					intent = new Intent(this, PaymentOrderActivity.class);
					intent.putExtra("orderPayList", (Serializable) orders);
					Bundle orderBundle = new Bundle();
					orderBundle.putSerializable("coachBean", coachBean);
					intent.putExtras(orderBundle);
					intent.putExtra("way", 1);
					startActivity(intent);
				}
			}
			break;
		}
	}
}
