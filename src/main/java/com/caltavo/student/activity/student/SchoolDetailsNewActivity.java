/*
 * Shows a driving school's details as two switchable scroll panes, brief and course set, under a
 * banner and a header, with phone, contact, address and course-set actions. setupViews reads the
 * schoolId and isRegistration extras, sizes the banner, picks the starting tab and issues two
 * SchoolApi requests whose callback objects receive this activity. showSchoolDetails and
 * loadEvaluationSummary are package-visible methods that fill the views from schoolDetails and
 * request prices. switchTab keeps one of the two panes visible at a time, and the course-set click
 * resets topLayout's translation and scrollOffset together. context must be assigned in onCreate
 * before setup, because dpToPx and the click handlers use it.
 */
package com.caltavo.student.activity.student;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rendatro.config.AppConstants;
import com.rendatro.config.ScreenMetrics;
import com.rendatro.bean.ADInfo;
import com.rendatro.bean.PackageBean;
import com.rendatro.bean.SchoolDetailsBean;
import com.rendatro.bean.SchoolLocationBean;
import com.rendatro.ui.component.AddCourseSetLayout;
import com.rendatro.ui.component.AddItemLayout;
import com.rendatro.ui.component.BannerCallback;
import com.rendatro.ui.component.ImageCycleView;
import com.rendatro.ui.component.MyScrollView;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.PrefsStore;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.api.SchoolApi;

import java.util.ArrayList;

/*驾校详情页*/
public class SchoolDetailsNewActivity extends BaseActivity implements View.OnClickListener{

    String schoolId;
    /**
     * None of this class's setup methods assign it, so it stays null until something else sets it;
     * showSchoolDetails needs it set, and the text_action click checks it for null.
     */
    SchoolDetailsBean schoolDetails;
    //驾校图片
    private ImageView schoolImage;
    //驾校标注
    private TextView labelText;
    //位置
    private TextView addressText;
    //咨询
    TextView contactText;
    //电话
    private ImageView phoneButton;
    //车型
    private TextView carTypeText1, carTypeText2;
    //备注
    private TextView noteText;
    //回到顶部
    private LinearLayout scrollTopButton;
    //训练场地店址
    private AddItemLayout addressLayout;
    //班别设置
    AddCourseSetLayout courseSetLayout;
    //套餐列表
    ArrayList<PackageBean> packages;
    //驾校介绍--选项卡
    private RadioButton briefTab, courseTab;
    private LinearLayout tabLayout;
    //关闭页面
    LinearLayout closeLayout;
    //广告
    ArrayList<ADInfo> adList;
    //大图片轮播
    ImageCycleView banner;
    //驾校简介--滚动
    MyScrollView briefScrollView;
    //班别设置--滚动
    MyScrollView courseScrollView;
    //驾校详情
    LinearLayout detailLayout;
    //页面顶部
    LinearLayout topLayout;
    //头部高度
    int headerHeight;
    //班别设置
    LinearLayout courseLayout;
    //填充布局
    private View topPaddingView, tabPaddingView;
    //滚动像素
    int scrollOffset = 0;
    //场地信息
    ArrayList<SchoolLocationBean> locations;
    //是否是报名
    private boolean isRegistration;

    //广告栏的点击事件
    BannerCallback scrollListener = new SchoolDetailsImageLoader2(this);

    private void initContactList() {
        findViews();
        setupViews();
    }

    /**
     * Builds the intent with exactly the two extras setupViews reads, so launching through here
     * satisfies its getExtras() lookups.
     */
    public static void start(Context context,String schoolId,boolean isRegistration){
        Intent intent = new Intent(context, SchoolDetailsNewActivity.class);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("isRegistration", isRegistration);
        context.startActivity(intent);
    }
    /*切换选项卡
    * True-驾校简介
    * False-班别设置*/
    private void switchTab(boolean isBriefSelected){
        // Background, visibility and text colour are swapped together; INVISIBLE rather than GONE
        // keeps the hidden pane's layout space.
        if (isBriefSelected){
            //切换选项卡背景
            courseTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_unselected));
            briefTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected));
            courseScrollView.setVisibility(View.INVISIBLE);
            briefScrollView.setVisibility(View.VISIBLE);
            //切换文字颜色
            briefTab.setTextColor(getResources().getColor(R.color.bg_white));
            courseTab.setTextColor(getResources().getColor(R.color.bg_blue));
        }else {
            briefTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_unselected));
            courseTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected));
            courseScrollView.setVisibility(View.VISIBLE);
            briefScrollView.setVisibility(View.INVISIBLE);
            briefTab.setTextColor(getResources().getColor(R.color.bg_blue));
            courseTab.setTextColor(getResources().getColor(R.color.bg_white));
        }
    }

    /*根据数据字典中的代码查找名称*/
    private String getCarTypeName(String typeCode){
        // Maps "C1" and "C2" to labels and returns null for any other code, including an empty
        // string; typeCode must not be null because equals is called on it.
        String result = null;
        if (typeCode.equals("C1")){
            result = getString(R.string.car_type_free);
        }else if (typeCode.equals("C2")){
            result = getString(R.string.car_type_single);
        }
        return result;
    }

    /*获取页面控件*/
    private void findViews(){
        courseSetLayout = (AddCourseSetLayout)findViewById(R.id.layout_coursesets);
        topLayout = (LinearLayout)findViewById(R.id.layout_header);
        briefScrollView = (MyScrollView)findViewById(R.id.scrollview_brief);
        courseScrollView = (MyScrollView)findViewById(R.id.scrollview_coursesets);
        topPaddingView = findViewById(R.id.layout_padding_top);
        tabPaddingView = findViewById(R.id.layout_padding_tab);
        banner = (ImageCycleView) findViewById(R.id.layout_banner);
        carTypeText1 = (TextView)findViewById(R.id.text_cartype_1);
        carTypeText2 = (TextView)findViewById(R.id.text_cartype_2);
        addressLayout = (AddItemLayout)findViewById(R.id.layout_address);
        noteText = (TextView)findViewById(R.id.text_note);
        courseLayout = (LinearLayout)findViewById(R.id.layout_coursesets_title);
        closeLayout = (LinearLayout)findViewById(R.id.layout_close);
        detailLayout = (LinearLayout)findViewById(R.id.layout_details);
        tabLayout = (LinearLayout)findViewById(R.id.layout_tab);
        // These controls are looked up inside tabLayout rather than the whole window, so they must
        // be children of that layout.
        briefTab = (RadioButton)tabLayout.findViewById(R.id.rb_brief);
        courseTab = (RadioButton)tabLayout.findViewById(R.id.rb_course_set);
        schoolImage = (ImageView)tabLayout.findViewById(R.id.image_school);
        labelText = (TextView)tabLayout.findViewById(R.id.text_label);
        addressText = (TextView)tabLayout.findViewById(R.id.text_address);
        contactText = (TextView)tabLayout.findViewById(R.id.text_action);
        phoneButton = (ImageView)tabLayout.findViewById(R.id.image_phone);
        scrollTopButton = (LinearLayout)findViewById(R.id.layout_scroll_top);

        // The lists start empty; showSchoolDetails appends to locations.
        packages = new ArrayList<>();
        adList = new ArrayList<>();
        locations = new ArrayList<>();
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(com.rendatro.R.drawable.default_square)
                .showImageForEmptyUri(com.rendatro.R.drawable.default_square)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

    private void setupViews(){
        if (android.os.Build.VERSION.SDK_INT < 19) {
            topPaddingView.setVisibility(View.GONE);
            tabPaddingView.setVisibility(View.GONE);
        }
        //头部高度
        headerHeight = CommonUtils.dpToPx(context, 149.0F);
        schoolId = getIntent().getExtras().getString("schoolId");
        isRegistration = getIntent().getExtras().getBoolean("isRegistration");
        // The banner width leaves out 72 dp, and its height is three quarters of that with integer
        // division first: if 72 dp is 216 px on a 1080 px wide screen, the height is 864 / 4 * 3 =
        // 648 px.
        int imageWidth = ScreenMetrics.width - CommonUtils.dpToPx(context, 72.0F);
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageWidth / 4 * 3));
        banner.setPoint(this, 1, 0, 0, 0, 14);
        // setupScrollViews hides the course pane first; the switchTab call below then sets the
        // real starting visibility.
        setupScrollViews();

        // The radio state is set and switchTab is called directly, because setChecked does not
        // fire the click listener that normally switches panes.
        if (!isRegistration){
            briefTab.setChecked(true);
            switchTab(true);
        }else{
            courseTab.setChecked(true);
            switchTab(false);
        }
        // Both requests are issued before the click listeners are attached; their results arrive
        // through the callback objects.
        loadSchoolBrief();
        loadLocations();
        phoneButton.setOnClickListener(this);
        briefTab.setOnClickListener(this);
        courseTab.setOnClickListener(this);
        contactText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        scrollTopButton.setOnClickListener(this);

        addressLayout.setOnAddItemClickListener(new SchoolDetailsNewMapItemListener(this));
        courseSetLayout.setOnAddItemClickListener(new SchoolDetailsNewCourseItemListener(this));
    }

    /*设置驾校简介滚动布局*/
    private void setupScrollViews(){
        courseScrollView.setVisibility(View.INVISIBLE);
        briefScrollView.setListener(new SchoolDetailsScrollListener(this));
        courseScrollView.setListener(new SchoolDetailsScrollListener2(this));
    }

    /*加载驾校信息*/
    private void loadSchoolBrief(){
        new SchoolApi();
        // Sends the getSchoolTeachers request for this school, then shows the loading dialog.
        SchoolApi.getSchoolTeachers(String.valueOf(schoolId), new SchoolDetailsLoadCallback(this));
        showLoadingDialog();
    }

    /*显示驾校标注、地址、备注、车型、场地信息和图片*/
    final void showSchoolDetails(){
        labelText.setText(schoolDetails.getLabel());
        addressText.setText(schoolDetails.getAddress());
        // A missing or empty note shows the default_value placeholder.
        if (TextUtils.isEmpty(schoolDetails.getNote())){
           noteText.setText(getString(R.string.default_value));
        }else {
            noteText.setText(schoolDetails.getNote());
        }
        if (schoolDetails.getTrainCarType() != null){
            //可教授的车型类型--1个或两个，逗号分隔
            String[] carTypes = schoolDetails.getTrainCarType().split(",");
            if (carTypes.length == 1){
                carTypeText1.setText(getCarTypeName(carTypes[0]));
                carTypeText2.setVisibility(View.GONE);
            }else {
                carTypeText1.setText(getCarTypeName(carTypes[0]));
                carTypeText2.setText(getCarTypeName(carTypes[1]));
                carTypeText2.setVisibility(View.VISIBLE);
            }
        }else {
            // With no car type at all, the first view shows the placeholder and the second is
            // blanked but keeps its current visibility.
            carTypeText1.setText(getString(R.string.default_value));
            carTypeText2.setText("");
        }
        // getAddressList must be non-null. When it yields nothing, one placeholder location with
        // default text is added, so the address layout always gets at least one row.
        locations.addAll(schoolDetails.getAddressList());
        if (locations.size() == 0){
            SchoolLocationBean location = new SchoolLocationBean();
            location.setAddress(getString(R.string.default_value));
            locations.add(location);
        }
        for (int i = 0; i < locations.size(); i++){
            addressLayout.addNavChildText(locations.get(i).getAddress());
        }

        // The image path from schoolDetails is appended to a fixed image host prefix.
        ImageLoader.getInstance().displayImage(
                String.format("%s%s", "http://img.school-app.example/", schoolDetails.getSchoolImgUrl()),
                schoolImage, imageOptions);
    }

    /*加载驾校详情*/
    private void loadLocations(){
        new SchoolApi();
        // Sends the getSchoolDetail request; its callback object receives this activity.
        SchoolApi.getSchoolDetail(schoolId, new AdvertLoadCallback(this));
    }

    /*加载驾校价格*/
    final void loadEvaluationSummary(){
        new SchoolApi();
        // Sends the getSchoolPrices request for schoolId to a PackageLoadCallback built with this
        // activity.
        SchoolApi.getSchoolPrices(schoolId, new PackageLoadCallback(this));
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_close:
                finish();
                break;
            case R.id.image_phone:
                /*检查登录状态*/
                if (PrefsStore.getToken(context) != null ){
                    if (schoolDetails != null){
                        startActivity(new Intent(Intent.ACTION_DIAL,
                                Uri.parse(String.format("%s%s", "tel:", schoolDetails.getSchoolTelephone()))));
                    }
                }else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("plan", 1);
                    startActivity(intent);
                }
                break;
            case R.id.text_action:
                if (schoolDetails == null) {
                    break;
                }
                // Login matters only for the one literal city code: a signed-in student opens
                // WebActivity with type 6, and otherwise LoginActivity opens with plan 1. Any
                // other or null code opens the coach list for schoolId.
                if (schoolDetails.getCityCode() != null && schoolDetails.getCityCode().equals("330600")){
                    if (AppConstants.student != null){
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("type", 6);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("plan", 1);
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(this, CoachListActivity.class);
                    intent.putExtra("schoolId", schoolId);
                    startActivity(intent);
                }
                break;
            case R.id.rb_brief:
                switchTab(true);
                break;
            case R.id.rb_course_set:
                switchTab(false);
                // Runs only when the course set content, the scroll view's single child, is
                // shorter than the screen height: the header translation is cleared, both panes
                // are scrolled to minus scrollOffset, and the offset is reset to 0.
                if (courseScrollView.getChildAt(0).getHeight() < ScreenMetrics.height){
                    ViewHelper.setTranslationY(topLayout, 0);
                    briefScrollView.scrollTo(0, 0 - scrollOffset);
                    courseScrollView.scrollTo(0, 0 - scrollOffset);
                    scrollOffset = 0;
                }
                break;
            case R.id.layout_scroll_top:
                // Both panes are scrolled, so the hidden one is also at its top when the user
                // switches tabs.
                briefScrollView.smoothScrollTo(0, 0);
                courseScrollView.smoothScrollTo(0, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Assigned before initContactList because setupViews passes context to dpToPx.
        context = this;
        setContentView(R.layout.activity_school_details_new);
        initContactList();
    }
}
