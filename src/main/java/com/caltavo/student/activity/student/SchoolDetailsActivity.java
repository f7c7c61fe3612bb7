/*
 * Shows one driving school's detail screen: a banner above a three-page ViewPager (brief, course
 * set, evaluation) switched through a NavTabBar, plus a back button and an action link. onCreate
 * inflates the layout, findViews creates the backing objects, and setupViews wires the tabs and
 * fragments and issues two SchoolApi requests whose callback objects receive this activity. The
 * pager adapter is built in findViews around the same fragments list that setupFragments fills
 * later, so findViews must run first. The action link picks its destination from schoolDetails'
 * city code and the login state in AppConstants.student.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.config.AppConstants;
import com.rendatro.config.ScreenMetrics;
import com.rendatro.bean.ADInfo;
import com.rendatro.bean.SchoolDetailsBean;
import com.rendatro.ui.component.BannerCallback;
import com.rendatro.ui.component.ImageCycleView;
import com.rendatro.ui.component.NavTabBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.adapter.MyPagerAdapter;
import com.caltavo.student.fragment.BaseFragment;
import com.caltavo.student.fragment.CourseSetFragment;
import com.caltavo.student.fragment.SchoolBriefFragment;
import com.caltavo.student.fragment.SchoolEvaluationFragment;
import com.caltavo.student.api.SchoolApi;

import java.util.ArrayList;

/*驾校详情页*/
@SuppressLint("NewApi")
public class SchoolDetailsActivity extends BaseActivity implements View.OnClickListener{

    //顶部广告栏
    private RelativeLayout bannerLayout;
    //大头像广告栏
    ImageCycleView banner;
    //顶部栏
    private LinearLayout topLayout;
    NavTabBar tabBar;
    ViewPager viewPager;
    MyPagerAdapter pagerAdapter;
    /**
     * Shared with pagerAdapter by reference: the adapter is created over this list while it is
     * still empty, and pages exist only after setupFragments adds to it and the adapter is
     * attached.
     */
    private ArrayList<BaseFragment> fragments;
    //驾校信息
    SchoolDetailsBean schoolDetails;
    //广告栏点击事件
    BannerCallback bannerListener = new SchoolDetailsImageLoader(this);
    private RelativeLayout backLayout;
    ArrayList<ADInfo> adList;
    TextView actionText;
    /**
     * Read from the launching intent's "schoolId" extra and reused for the fragment arguments,
     * both requests and the coach list intent.
     */
    private String schoolId;

    private void initContactList() {
        findViews();
        setupViews();
    }

    private void findViews(){
        topLayout = (LinearLayout)findViewById(R.id.layout_top);
        banner = (ImageCycleView)findViewById(R.id.layout_banner);
        tabBar = (NavTabBar)findViewById(R.id.bar_nav_tab);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        backLayout = (RelativeLayout)findViewById(R.id.layout_back);
        actionText = (TextView)findViewById(R.id.text_action);
        bannerLayout = (RelativeLayout)findViewById(R.id.rl_banner);

        // Created empty here, before any click listener is registered, so onClick never sees a
        // null schoolDetails.
        schoolDetails = new SchoolDetailsBean();
        adList = new ArrayList<ADInfo>();
        fragments = new ArrayList<BaseFragment>();
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(com.rendatro.R.drawable.default_banner)
                .showImageForEmptyUri(com.rendatro.R.drawable.default_banner)
                .cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

    private void setupViews(){
        // The header starts fully transparent; on API levels below 19 it is also removed from
        // layout.
        topLayout.setAlpha(0);
        if (android.os.Build.VERSION.SDK_INT < 19) {
            topLayout.setVisibility(View.GONE);
        }
        schoolId = getIntent().getExtras().getString("schoolId");
        // Banner height is three quarters of the screen width, with the integer division done
        // first: a 1080 px wide screen gives 1080 / 4 * 3 = 810 px, and 1082 px also gives 810.
        bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.width / 4 * 3));
        banner.setPoint(this, 2, 0, 0, 0, 30);
        // Tabs are set up before fragments because setupTabs clears any fragments left in the
        // list; swapping the two calls would leave the pager empty.
        setupTabs();
        setupFragments();
        loadSchoolDetails();
        loadSchoolExtras();
        // Registration entry opens page index 1, the course set page; this must follow
        // setupFragments, where the adapter is attached. Like the schoolId read above, it assumes
        // the intent carries extras.
        if(getIntent().getExtras().getBoolean("isRegistration")){
           viewPager.setCurrentItem(1);
        }
        backLayout.setOnClickListener(this);
        actionText.setOnClickListener(this);
    }

    /*加载选项卡*/
    private void setupTabs(){

        // Drawable alpha runs from 0 to 255, so 150 leaves the tab bar background partly
        // see-through.
        tabBar.getBackground().setAlpha(150);
        tabBar.setOnNavTabSelectedListener(new SchoolDetailsBannerListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        //选项卡的标签文字
        ArrayList<String> tabs = new ArrayList<String>();
        tabs.add(getString(R.string.tab_brief));
        tabs.add(getString(R.string.tab_course_set));
        tabs.add(getString(R.string.tab_evaluation));

        // Empties the shared list so the three fragments added in setupFragments are the only
        // pages.
        if (fragments.size()> 0){
            fragments.clear();
        }
        tabBar.setTextColor(0xff666666, Color.WHITE);
        tabBar.reset();
        for (int i = 0; i < tabs.size(); i++){
            tabBar.addNavChildText(tabs.get(i), 0, com.rendatro.R.drawable.bg_tab_line);
        }
        // Called once, after all labels are added, with the screen width and the label count.
        tabBar.finishAdd(ScreenMetrics.width, com.rendatro.R.drawable.bg_navtabbar_line, true, tabs.size());
    }

    /*设置选项卡分组*/
    private void setupFragments(){
        Bundle bundle = new Bundle();
        // One bundle is shared by the course set and evaluation fragments; the brief fragment is
        // given no arguments.
        bundle.putString("schoolId", schoolId);
        //简介
        SchoolBriefFragment briefFragment = new SchoolBriefFragment();
        fragments.add(briefFragment);
        //课程设置
        CourseSetFragment courseSetFragment = new CourseSetFragment();
        courseSetFragment.setArguments(bundle);
        fragments.add(courseSetFragment);
        //学员评价
        SchoolEvaluationFragment evaluationFragment = new SchoolEvaluationFragment();
        evaluationFragment.setArguments(bundle);
        fragments.add(evaluationFragment);

        //绑定控件
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
    }

    /*调用后台接口，获取驾校信息*/
    private void loadSchoolDetails(){
        new SchoolApi();
        // The request goes out through the static call; its result goes to a callback object
        // constructed with this activity.
        SchoolApi.getSchoolDetail(schoolId, new SchoolDetailsAdCallback(this));
    }

    /*调用后台接口，加载驾校数据*/
    private void loadSchoolExtras(){
        new SchoolApi();
        SchoolApi.getSchoolTeachers(String.valueOf(schoolId), new SchoolDetailsDataCallback(this));
        // The loading dialog is shown after both requests have been issued.
        showLoadingDialog();
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_back:
                finish();
                break;
            case R.id.text_action:
                // Login state matters only for the one literal city code: signed-in students
                // (AppConstants.student non-null) open WebActivity with type 6, and others go to
                // LoginActivity with plan 1. Any other city, including a null code, opens the
                // coach list for this school.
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
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before initContactList, since findViews looks up views in it.
        setContentView(R.layout.activity_school_details);
        initContactList();
    }
}
