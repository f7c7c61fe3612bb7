/*
 * Builds and keeps current the student's personal page: it shows either a login prompt or the
 * stored student's profile, status, class and stage, plus a message badge and links to related
 * screens. onCreateView binds the views, wires the clicks and registers with EventBus. onResume,
 * onRefresh and the personal-info event all call refreshLoginState, which checks the stored token
 * and then either resets the page or calls showStudentInfo. showStudentInfo reads the cached
 * StudentBean, fills the views through updateStatus and starts a profile fetch that is handed this
 * fragment. The badge depends on two stored flags and on the student's city code, so updateBadge
 * runs after each refresh.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.ClassTypeBean;
import com.rendatro.bean.MsgExtraEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.config.AppConstants;
import com.rendatro.ui.component.BadgeView;
import com.rendatro.ui.component.CircleImageView;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.PrefsStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.student.HourManagerActivity;
import com.caltavo.student.activity.student.MessageActivity;
import com.caltavo.student.activity.student.MyCoachActivity;
import com.caltavo.student.activity.student.PersonalInformationActivity;
import com.caltavo.student.activity.student.RefreshCallback;
import com.caltavo.student.activity.student.SettingActivity;
import com.caltavo.student.activity.student.WalletActivity;
import com.caltavo.student.api.StudentApi;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class MineFragment extends BaseFragment implements View.OnClickListener, RefreshCallback {
    private TitleBar titleBar;
    private ImageView messageIcon;
    private LinearLayout infoLayout;
    private LinearLayout userInfoLayout;
    private LinearLayout settingLayout;
    private LinearLayout classInfoLayout;
    private LinearLayout hourManagerLayout;
    private LinearLayout walletLayout;
    private LinearLayout coachLayout;
    private TextView loginHintText;
    private TextView nameText;
    private TextView statusHintText;
    private CircleImageView avatarImage;
    private TextView statusBadgeText;
    private ImageView levelIcon;
    private TextView stageText;
    private TextView classTypeText;
    private BadgeView messageBadge;

    /**
     * Cached copy of the stored student. It stays null until showStudentInfo first runs, and
     * updateBadge relies on that.
     */
    private StudentBean student;
    /**
     * Student id as text, set in showStudentInfo and passed to the hour manager screen.
     */
    private String studentSid;

    /**
     * 根据状态更新UI
     */
    void updateStatus(int statusCd, int classType, int stage) {
        //更新上部状态
        switch (statusCd) {
            // Status codes 1 to 4 each set the badge text and background and decide whether the
            // scrolling hint is shown. Any other code leaves the badge and hint as they were.
            case 1:
                statusBadgeText.setText(getString(R.string.status_finishall));
                statusHintText.setVisibility(View.VISIBLE);
                statusHintText.setText(getString(R.string.status_finishall_desc));
                statusBadgeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_red_background));
                break;
            case 2:
                statusBadgeText.setText(getString(R.string.status_toapply));
                statusHintText.setVisibility(View.VISIBLE);
                statusHintText.setText(getString(R.string.status_set_coach));
                statusBadgeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.exam_status_background));
                break;
            case 3:
                statusBadgeText.setText(getString(R.string.status_started));
                statusHintText.setVisibility(View.GONE);
                statusBadgeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_yellow_background));
                break;
            case 4:
                statusBadgeText.setText(getString(R.string.status_backed));
                statusHintText.setVisibility(View.VISIBLE);
                statusHintText.setText(getString(R.string.status_back_desc));
                statusBadgeText.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_red_background));
                break;
        }
        // Hidden first, so a class type outside 0 to 3 leaves no icon. Cases 1 to 3 set the
        // drawable and show the icon.
        levelIcon.setVisibility(View.INVISIBLE);
        //更新等级
        switch (classType) {
            case 0:
                levelIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_kc));
                levelIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_kb));
                levelIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_ka));
                levelIcon.setVisibility(View.VISIBLE);
                break;
        }

        //更新科目
        switch (stage) {
            // A stage outside 0 to 4 leaves the stage text unchanged. For example, stage 1 shows
            // coach_site.
            case 0:
                stageText.setText(getString(R.string.coach_base));
                break;
            case 1:
                stageText.setText(getString(R.string.coach_site));
                break;
            case 2:
                stageText.setText(getString(R.string.coach_complex));
                break;
            case 3:
                stageText.setText(getString(R.string.coach_practice));
                break;
            case 4:
                stageText.setText(getString(R.string.coach_exam));
                break;
        }

        //更新车型
        if (classType == 0) {//未选择班级
            classTypeText.setText(getString(R.string.coach_class_none));
        } else {
            List<ClassTypeBean> typeList = new ArrayList<ClassTypeBean>();

            // Without the app config or its menu list there is no label to look up, so the page
            // falls back to the none text and returns early. Only the class type text still needs
            // setting at this point.
            if (AppConstants.appConfig == null) {//没有城市配置
                classTypeText.setText(getString(R.string.coach_class_none));
                return;
            }
            if (AppConstants.appConfig.getMenuList() == null) {
                classTypeText.setText(getString(R.string.coach_class_none));
                return;
            }
            typeList.addAll(AppConstants.appConfig.getMenuList());

            // Sets the label of each menu entry whose code matches the class type; if several
            // match, the last one wins. If none match, the text keeps its previous value. For
            // example, with statusCd 3, classType 2 and stage 1, the page shows the started badge
            // on yellow, hides the hint, shows the bg_kb icon, and shows the label of the menu
            // entry whose code is 2.
            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).getCode() == classType) {
                    classTypeText.setText(typeList.get(i).getLabel());
                }
            }

        }

    }

    /**
     * Binding must come before setup, because setupViews uses the bound views and the badge.
     */
    private void initView(View view) {
        bindViews(view);
        setupViews();
    }

    private void bindViews(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        messageIcon = (ImageView) view.findViewById(R.id.message_icon);
        infoLayout = (LinearLayout) view.findViewById(R.id.info_layout);
        userInfoLayout = (LinearLayout) view.findViewById(R.id.user_info_layout);
        settingLayout = (LinearLayout) view.findViewById(R.id.setting_layout);
        loginHintText = (TextView) view.findViewById(R.id.login_hint_text);
        nameText = (TextView) view.findViewById(R.id.name_text);
        avatarImage = (CircleImageView) view.findViewById(R.id.avatar_image);
        statusBadgeText = (TextView) view.findViewById(R.id.status_badge_text);
        levelIcon = (ImageView) view.findViewById(R.id.level_icon);
        classInfoLayout = (LinearLayout) view.findViewById(R.id.class_info_layout);
        hourManagerLayout = (LinearLayout) view.findViewById(R.id.hour_manager_layout);
        classTypeText = (TextView) view.findViewById(R.id.class_type_text);
        stageText = (TextView) view.findViewById(R.id.stage_text);
        statusHintText = (TextView) view.findViewById(R.id.status_hint_text);
        walletLayout = (LinearLayout) view.findViewById(R.id.wallet_layout);
        coachLayout = (LinearLayout) view.findViewById(R.id.coach_layout);
        // The badge is attached to the message icon, so messageIcon must be found before this
        // line.
        messageBadge = new BadgeView(getActivity(), messageIcon);

        // Avatar display options: the default avatar is shown while loading and when the address
        // is empty, and images are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_default_avatar)
                .showImageForEmptyUri(R.drawable.icon_default_avatar)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();//构建完成

    }

    private void setupViews() {

        messageIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_message));
        messageBadge.setBadgePosition(6);
        messageBadge.setTextSize(7);
        messageIcon.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        hourManagerLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        coachLayout.setOnClickListener(this);
        // Runs before any student is loaded, so this first call skips the city check in
        // updateBadge.
        updateBadge();
        // Registers this fragment so EventBus delivers to onEventMainThread. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);//注册

        //参与跑马灯
        statusHintText.setFocusable(true);
        statusHintText.setFocusableInTouchMode(true);
        statusHintText.setSelected(true);
    }

    /**
     * 根据token是否存在判断登录与否
     */
    final void refreshLoginState() {
        // A token of any value, even an empty one, counts as logged in. Only a null token shows
        // the logged-out layout.
        if (PrefsStore.getToken(getActivity()) != null) {
            showStudentInfo();
        } else {
            // Hiding userInfoLayout is also the logged-out signal that onClick reads for
            // info_layout.
            userInfoLayout.setVisibility(View.GONE);
            nameText.setVisibility(View.GONE);
            statusHintText.setVisibility(View.GONE);
            loginHintText.setVisibility(View.VISIBLE);
            loginHintText.setText(getString(R.string.login_hit_text2));
            avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_default_avatar));
            levelIcon.setVisibility(View.INVISIBLE);
            // Shown again because showStudentInfo hides it for one city code.
            messageIcon.setVisibility(View.VISIBLE);
            classInfoLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 已登陆则加载个人中心信息
     */
    private void showStudentInfo() {
        // Reads the student saved in preferences. Nothing here checks it for null before use.
        student = PrefsStore.getStudentInfo(getActivity());
        studentSid = String.valueOf(student.getSid());
        // For this one city code the message icon and class info are hidden. updateBadge checks
        // the same code to keep the badge hidden.
        if (student.getCityCode() != null && student.getCityCode().equals("330600")) {
            //隐藏消息图标和班级信息
            messageIcon.setVisibility(View.INVISIBLE);
            classInfoLayout.setVisibility(View.GONE);
        } else {
            classInfoLayout.setVisibility(View.VISIBLE);
        }
        userInfoLayout.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.VISIBLE);
        //显示姓名或账号
        if (!DataUtils.isBlank(student.getFullName())) {
            nameText.setText(student.getFullName());
        } else {
            nameText.setText(student.getUserAccout());
        }
        loginHintText.setVisibility(View.GONE);
        //更新状态
        updateStatus(student.getStatusCd(), student.getClassType(), student.getStage());
        // The avatar address is a fixed base followed by the student's head path. The options from
        // bindViews supply the default avatar.
        ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.app.example/", student.getHeadUrl()), avatarImage, imageOptions);
        new StudentApi();
        // Profile fetch is asynchronous. Its callback is handed this fragment so it can refresh
        // the page when results arrive.
        StudentApi.fetchProfile(new MineCouponCallback(this));
    }

    /**
     * 刷新回调
     */
    @Override
    public void onRefresh() {
        // Called through RefreshCallback; it reloads the whole page from stored state.
        refreshLoginState();
    }

    /**
     * Shows the red dot when either stored flag is set, unless the loaded student has the hidden
     * city code. Otherwise it hides the dot.
     */
    public void updateBadge() {
        //更新小红点状态
        if (PrefsStore.getInfoState(getActivity())
                || PrefsStore.getNotiState(getActivity())) {
            //该城市不显示
            if (student != null) {
                if (student.getCityCode() != null) {
                    if (student.getCityCode().equals("330600")) {
                        messageBadge.hide();
                        return;
                    }
                }
            }
            messageBadge.show();
        } else {
            messageBadge.hide();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.info_layout://个人信息
                // userInfoLayout is GONE only after the logged-out branch of refreshLoginState, so
                // this tests login state without reading the token.
                if (userInfoLayout.getVisibility() == View.GONE) {//没登陆
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {//登陆了
                    // Opens personal information with the argument 2, as the start method
                    // requires.
                    PersonalInformationActivity.start(getActivity(), 2);
                }
                break;
            case R.id.setting_layout://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.message_icon://消息
                intent = new Intent(getActivity(), MessageActivity.class);
                // Opens the message screen on its first tab and marks the app as already in the
                // foreground.
                intent.putExtra("firstTab", 0);
                intent.putExtra("isAppRunningForeground", true);
                startActivity(intent);
                break;
            case R.id.hour_manager_layout:
                if (PrefsStore.getToken(getActivity()) != null) {//已登录
                    intent = new Intent(getActivity(), HourManagerActivity.class);
                    // studentSid was set by the last showStudentInfo, which always ran when a
                    // token existed at refresh.
                    intent.putExtra("sid", studentSid);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.wallet_layout://钱包
                if (PrefsStore.getToken(getActivity()) != null) {//已登录
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.coach_layout://我的教练
                if (PrefsStore.getToken(getActivity()) != null) {//已登录
                    // Reads the global student in AppConstants, not the cached field. Status 3 is
                    // the code that updateStatus shows as started.
                    if (AppConstants.student.getStatusCd() == 3) {//已进班了
                        List<ClassTypeBean> typeList = new ArrayList<ClassTypeBean>();

                        // All three checks show the same config-failed toast and return without
                        // opening the coach screen. Only a student in a class, with config loaded
                        // and a class type other than 0, reaches MyCoachActivity.
                        if (AppConstants.appConfig == null) {//没有城市配置
                            showToast(getString(R.string.car_config_failed));
                            return;
                        }
                        if (AppConstants.appConfig.getMenuList() == null) {
                            showToast(getString(R.string.car_config_failed));
                            return;
                        }
                        if (AppConstants.student.getClassType() == 0) {//未选择班型
                            showToast(getString(R.string.car_config_failed));
                            return;
                        }
                        startActivity(new Intent(getActivity(), MyCoachActivity.class));
                    } else {//未进班
                        showToast(getString(R.string.not_enter_class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the attach flag has no effect and the inflated view itself is
        // returned. This is why the lint warning is suppressed.
        View view = inflater.inflate(R.layout.fragment_mine, null, true);
        initView(view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in setupViews, so events stop reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收刷新事件
     */
    public void onEventMainThread(MsgExtraEvent event) {
        //更新红点
        if (event.getResult() == MsgExtraEvent.REFRESH_UI) {
            // REFRESH_UI updates only the badge. REFRESH_UI_PERSONAL_INFO also reloads the page
            // from stored data first, so the badge sees the new city code.
            updateBadge();
        }
        //更新面板
        else if (event.getResult() == MsgExtraEvent.REFRESH_UI_PERSONAL_INFO) {
            refreshLoginState();
            updateBadge();
        }
    }

    @Override
    public void onResume() {
        // Refreshing on every resume picks up logins, logouts and profile changes made in other
        // activities before the page is shown.
        refreshLoginState();
        updateBadge();
        super.onResume();
    }
}
