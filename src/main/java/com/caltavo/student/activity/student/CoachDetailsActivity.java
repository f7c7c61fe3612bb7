/*
 * Shows one coach's profile and that coach's paged evaluations in a single list. The profile sits
 * in a header view over a list of EvaluationBean rows. onCreate inflates the views and wires the
 * list, then requests the coach details with a loading dialog. fillCoachInfo writes the fetched
 * coachDetails into the header, and loadEvaluations pages comments by coachDetails.getCid(). The
 * page, totalPages and loading fields carry the paging state between calls. The "bind" intent
 * extra picks the bottom button's role: with no "bind" extra it starts booking, otherwise it
 * confirms unbinding. Logout events are received through EventBus from initData until onDestroy.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.CoachDetailsBean;
import com.rendatro.bean.EvaluationBean;
import com.rendatro.bean.LogoutEvent;
import com.rendatro.config.AppConstants;
import com.rendatro.dialog.ConfirmDialog;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.DateUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.CircleImageView;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.adapter.EvaluationListAdapter;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.activity.ChatActivity;
import com.caltavo.student.api.SchoolApi;

import java.util.ArrayList;
import java.util.Date;

/**
 * 教练详情界面
 * @ClassName: CoachDetailsActivity 
 */
@SuppressLint("NewApi")
public class CoachDetailsActivity extends BaseActivity implements View.OnClickListener {

	private CircleImageView coachHeadImage;//教练头像图片
	private TextView nameText;//教练姓名
	private TextView schoolText;//教练所属驾校
	private TextView addressText;//训练地址
	private TextView sexText;//教练性别
	private TextView ageText;//教练年龄
	private TextView gearboxText;//手动/自动
	private TextView veduDateText;//教龄（年）
	private TextView ordersText;//订单数
	private TextView carTypeText;//教练普通教学车
	private TextView carLicenseText;//教练普通教学车号牌
	/**
	 * Inflated in findViews with the list as parent but not attached, then added as the list
	 * header in initListView.
	 */
	private View headerView;
	/**
	 * End-of-list footer, added only once loadEvaluations runs past the last page.
	 */
	private View footerView;
	private ImageView backButton;
	private ImageView dialButton;
	private ImageView chatButton;

	TextView bindButton;
	/**
	 * Null until the detail request's callback fills it; click handlers check it before use.
	 */
	CoachDetailsBean coachDetails;
	ArrayList<EvaluationBean> evaluations;
	EvaluationListAdapter adapter;

	XListView listView;

	/**
	 * Page bookkeeping for evaluations: page is the last page requested, totalPages the count
	 * reported for the coach's comments, and loading true means the next call should fetch the
	 * following page rather than restart.
	 */
	int totalPages;
	int page = 1;
	boolean loading = false;
	
	/**
	 * Holds the "bind" intent extra; non-null switches the bottom button to the unbind
	 * confirmation and makes logout return to the main screen.
	 */
	private String bindText;
	
	LinearLayout bottomBar;
	TextView titleText;
	
	//教练评价
	private ImageView generalStarImage;//综合
	private ImageView star1Image;
	private ImageView star2Image;
	private ImageView star3Image;
	private ImageView star4Image;
	private ImageView star5Image;
	
	private TextView generalStarText;//综合
	private TextView star1Text;
	private TextView star2Text;
	private TextView star3Text;
	private TextView star4Text;
	private TextView star5Text;

	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new RefreshHandler(CoachDetailsActivity.this);
	
	private void initContactList() {
		findViews();
		initData();
	}

	private void findViews() {
		titleText = (TextView) findViewById(R.id.tv_title_name);
		bottomBar = (LinearLayout) findViewById(R.id.ly_top);
		backButton = (ImageView) findViewById(R.id.iv_title_back);
		listView = (XListView) findViewById(R.id.alphbet_list);
		
		// Passing listView with attachToRoot false lets the header take the list's layout params
		// without being added twice.
		headerView = this.getLayoutInflater().inflate(R.layout.coach_details_list_header, listView, false);
		footerView = this.getLayoutInflater().inflate(R.layout.self_list_refresh_end_footer, listView, false);
		
		generalStarImage = (ImageView) headerView.findViewById(R.id.iv_teacher_average_rating);
		star1Image = (ImageView) headerView.findViewById(R.id.iv_teacher_rating_one);
		star2Image = (ImageView) headerView.findViewById(R.id.iv_teacher_rating_two);
		star3Image = (ImageView) headerView.findViewById(R.id.iv_teacher_rating_three);
		star4Image = (ImageView) headerView.findViewById(R.id.iv_teacher_rating_four);
		star5Image = (ImageView) headerView.findViewById(R.id.iv_teacher_rating_five);
		
		generalStarText = (TextView) headerView.findViewById(R.id.tv_general_appraise);
		star1Text = (TextView) headerView.findViewById(R.id.tv_question_one);
		star2Text = (TextView) headerView.findViewById(R.id.tv_question_two);
		star3Text = (TextView) headerView.findViewById(R.id.tv_question_three);
		star4Text = (TextView) headerView.findViewById(R.id.tv_question_four);
		star5Text = (TextView) headerView.findViewById(R.id.tv_question_five);
		
		coachHeadImage = (CircleImageView) headerView.findViewById(R.id.img_teacher_head);
		nameText = (TextView) headerView.findViewById(R.id.tv_teacher_name);
		schoolText = (TextView) headerView.findViewById(R.id.tv_cwai_school);
		addressText = (TextView) headerView.findViewById(R.id.tv_school_address);
		sexText  = (TextView) headerView.findViewById(R.id.tv_teacher_sex_value);
		ageText = (TextView) headerView.findViewById(R.id.tv_teacher_age_value);
		gearboxText  = (TextView) headerView.findViewById(R.id.tv_teach_speed);
		veduDateText = (TextView) headerView.findViewById(R.id.tv_teacher_age_date);
		ordersText = (TextView) headerView.findViewById(R.id.tv_teacher_marketing);
		carTypeText  = (TextView) headerView.findViewById(R.id.tv_teach_car_type);
		carLicenseText  = (TextView) headerView.findViewById(R.id.tv_drive_license);
		bindButton = (TextView) headerView.findViewById(R.id.tv_bind);
		
		dialButton = (ImageView) headerView.findViewById(R.id.iv_dial);
		chatButton = (ImageView) headerView.findViewById(R.id.iv_chat);
		
		evaluations = new ArrayList<EvaluationBean>();
		adapter = new EvaluationListAdapter(context, evaluations, R.layout.coach_details_item);
		// imageOptions belongs to the base class; this placeholder setup is replaced with the
		// header-image one in fillCoachInfo.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_default_image).showImageForEmptyUri(R.drawable.icon_default_image)
		.cacheInMemory(true).cacheOnDisc(true).build();
	}

	private void initData() {
		// On API levels below 19 the bottom bar is hidden outright; from 19 on, a scroll listener
		// is installed instead.
		if (android.os.Build.VERSION.SDK_INT < 19) {
			bottomBar.setVisibility(View.GONE);
		} else {
			setScrollListener();
		}
		initListView();
		// The detail request starts before the "bind" extra is read, so its result may arrive at
		// any point after this method returns.
		loadCoachDetail();
		// getExtras() must be non-null here, so the activity has to be started with at least one
		// extra.
		bindText = getIntent().getExtras().getString("bind");
		if (bindText != null) {
			bindButton.setText(bindText);
		} else {
			bindButton.setText(getString(R.string.refer_to_the_coach));
		}
		
		bindButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		dialButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		
		// Registered here and unregistered in onDestroy, so logout events reach onEventMainThread
		// for the activity's whole life.
		de.greenrobot.event.EventBus.getDefault().register(this);
	}

	private void initListView() {
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(new CoachDetailsRefreshListener(CoachDetailsActivity.this));
		listView.NotRefreshAtBegin();
		listView.hideRefreshTime();
	}
	
	/**
	 * 获取教练详情信息
	 * @Title: loadCoachDetail 
	 * @return void
	 */
	private void loadCoachDetail() {
		SchoolApi schoolApi = new SchoolApi();
		// The coach id comes from the "cId" extra; CoachDetailsCallback receives the result.
		schoolApi.getTeacherDetail(getIntent().getExtras().getString("cId"), new CoachDetailsCallback(CoachDetailsActivity.this));
		// The request is sent before the dialog is shown, so the dialog is up while the reply is
		// pending.
		showLoadingDialog();
	}
	
	/**
	 * 填充数据到页面
	 * @Title: fillCoachInfo 
	 * @return void
	 */
	final void fillCoachInfo() {
		CommonUtils.setRatingView(generalStarImage, generalStarText, coachDetails.getGeneralStar());
		CommonUtils.setRatingView(star1Image, star1Text, coachDetails.getStar1());
		CommonUtils.setRatingView(star2Image, star2Text, coachDetails.getStar2());
		CommonUtils.setRatingView(star3Image, star3Text, coachDetails.getStar3());
		CommonUtils.setRatingView(star4Image, star4Text, coachDetails.getStar4());
		CommonUtils.setRatingView(star5Image, star5Text, coachDetails.getStar5());
		
		nameText.setText(coachDetails.getFullName());
		schoolText.setText(coachDetails.getSchoolLabel());
		addressText.setText(coachDetails.getTrainAddress());
		
		// A sex code other than "M" or "F" leaves the text unchanged, while a null code shows the
		// fixed "unknown" label.
		if (coachDetails.getSexCd() != null) {
			if (coachDetails.getSexCd().equals("M")) {
				sexText.setText(getString(R.string.man));
			} else if (coachDetails.getSexCd().equals("F")) {
				sexText.setText(getString(R.string.woman));
			}
		} else {
			sexText.setText("未知");
		}
		//0手自一体，1自动，2手动
		int gearBoxCd = coachDetails.getGearboxCd();
		// Gearbox codes outside 0 to 2 leave the label as it was in the layout.
		if (gearBoxCd == 0) {
			gearboxText.setText("C1、C2");
		} else if (gearBoxCd == 1) {
			gearboxText.setText("C2");
		} else if (gearBoxCd == 2) {
			gearboxText.setText("C1");
		}
		ordersText.setText(String.valueOf(coachDetails.getOrders()));
		
		// A blank car type or plate shows the no-data string instead of an empty field.
		if (DataUtils.isBlank(coachDetails.getCarType())) {
			carTypeText.setText(getString(R.string.no_data));
		} else {
			carTypeText.setText(coachDetails.getCarType());
		}
		
		if (DataUtils.isBlank(coachDetails.getCarLicense())) {
			carLicenseText.setText(getString(R.string.no_data));
		} else {
			carLicenseText.setText(coachDetails.getCarLicense());
		}
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_default_header).showImageForEmptyUri(R.drawable.icon_default_header)
		.cacheInMemory(true).cacheOnDisc(true).build();
		// The head path is appended to a fixed image host. The stub and empty-URI images are the
		// default header, so a missing head image still shows a placeholder.
		ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.coachapp.example/", coachDetails.getHeadUrl()), coachHeadImage, imageOptions);
		
		// One timestamp is shared by both year counts, so age and teaching years use the same
		// reference moment.
		Date now = new Date();
		if (coachDetails.getBirthDate() != null) {
			// Age is the whole-year difference DateUtils computes between now and the birth date.
			// A null birth date clears the field.
			int years = DateUtils.yearsBetween(now, coachDetails.getBirthDate());
			ageText.setText(String.valueOf(years));
		} else {
			ageText.setText("");
		}
		
		if (coachDetails.getVeduDate() != null) {
			int veduDate = DateUtils.yearsBetween(now, coachDetails.getVeduDate());
			veduDateText.setText(String.valueOf(veduDate));
		} else {
			veduDateText.setText("");
		}

	}
	
	/**
	 * 加载评论列表数据
	 * @Title: loadEvaluations 
	 * @return void
	 */
	final void loadEvaluations() {
		if (loading) {
			page++;
			if (page > totalPages) {
				scheduleDelay();
				showToast(getString(R.string.data_error));
				listView.isablePullLoad(false);
				listView.addFooterView(footerView);
				loading = false;
				return;
			}
		} else {
			page = 1;
			listView.isablePullLoad(true);
		}

		SchoolApi schoolApi = new SchoolApi();
		// Comments are fetched by the coach's cid from the loaded details, so coachDetails must
		// already be set.
		schoolApi.getCoachComments(String.valueOf(coachDetails.getCid()), String.valueOf(page), new CoachDetailsLoadCallback(CoachDetailsActivity.this));
	}

	/**
	 * 延时调用刷新
	 * @Title: scheduleDelay 
	 * @return void
	 */
	final void scheduleDelay() {
		// Posts DelayedRefreshTask once after 1000 ms through CommonUtils.
		CommonUtils.scheduleOnce(new DelayedRefreshTask(CoachDetailsActivity.this), 1000L);
	}
	
	/**
	 * 设置列表滚动监听
	 */
	private void setScrollListener() {
		listView.setOnScrollListener(new ScrollAlphaListener(CoachDetailsActivity.this));
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.iv_dial:
			// A non-null stored token counts as logged in. Without one, both dial and chat send
			// the user to LoginActivity with plan 1.
			boolean isLogin = PrefsStore.getToken(this)==null?false:true;
			if (isLogin) {
				if (coachDetails != null) {
					// ACTION_DIAL only opens the dialer with the coach's account number filled in;
					// the user still has to place the call.
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("%s%s", "tel:", coachDetails.getUserAccout()))));
				}
			} else {
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("plan", 1);
				startActivity(intent);
			}
			break;
		case R.id.iv_chat:
			boolean isLogin1 = PrefsStore.getToken(this)==null?false:true;
			if (isLogin1) {
				if (coachDetails != null) {
					// If the chat session is already logged in, ChatActivity opens directly with
					// the coach's cid, name and head URL. Otherwise these values go to login
					// together with the stored sid.
					if (ChatManager.getInstance().isLoggedIn()) {
						Intent intent2 = new Intent(this, ChatActivity.class);
						intent2.putExtra("userId", String.valueOf(coachDetails.getCid()));
						intent2.putExtra("userName", coachDetails.getFullName());
						intent2.putExtra("headerUrl", coachDetails.getHeadUrl());
						startActivity(intent2);
					}else {
						login(PrefsStore.getSid(CoachDetailsActivity.this),String.valueOf(coachDetails.getCid()),coachDetails.getHeadUrl(),coachDetails.getFullName());
					}
				}

			} else {
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("plan", 1);
				startActivity(intent);
			}
			break;
		case R.id.tv_bind:
			// With no "bind" extra the button starts an appointment; with one it asks to confirm
			// unbinding.
			if (bindText == null) {
				String cityCode = getIntent().getExtras().getString("cityCode");
				// For the one city code compared here, the flow goes to WebActivity type 6 when a
				// user account is set, and to login otherwise.
				if (cityCode != null && cityCode.equals("330600")) {
					if (AppConstants.userAccount != null) {
						intent = new Intent(CoachDetailsActivity.this, WebActivity.class);
						intent.putExtra("type", 6);
						startActivity(intent);
					} else {
						intent = new Intent(this, LoginActivity.class);
						intent.putExtra("plan", 1);
						startActivity(intent);
					}
				} else {
					intent = new Intent(CoachDetailsActivity.this, AppointmentActivity.class);
					Bundle bundle = new Bundle();
					// With isPutCoachDetail set, the whole loaded bean is serialized to the next
					// screen. Otherwise only the "cId" extra is forwarded, and the bundle stays
					// empty.
					boolean isPutObject = getIntent().getExtras().getBoolean("isPutCoachDetail");
					if (isPutObject) {
						bundle.putSerializable("coachBean", coachDetails);
					} else {
						intent.putExtra("cId", getIntent().getExtras().getString("cId"));
					}
					intent.putExtras(bundle);
					intent.putExtra("position", getIntent().getExtras().getInt("position"));
					startActivity(intent);
				}
			} else {
				ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.no_coach), getString(R.string.unbind_coach), false,
						getString(R.string.cancel), getString(R.string.ok), true);
				// The unbind outcome is handled by UnbindCoachClickListener, which gets this
				// activity.
				dialog.setListener(new UnbindCoachClickListener(CoachDetailsActivity.this));
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_details_fragment_layout);
		// context is set before initContactList because findViews builds the adapter and may build
		// dialogs with it.
		context = this;
		initContactList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LogoutEvent event) {
		// Logout only navigates back to MainActivity when the screen was opened in bind mode.
		if (bindText != null) {
			Intent i = new Intent(this, MainActivity.class);
			i.putExtra("isGotoTwo", false);
			startActivity(i);
		}
	}
}
