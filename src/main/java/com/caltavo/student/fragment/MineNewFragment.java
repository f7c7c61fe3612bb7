/*
 * Builds the "me" screen: creating the view binds widgets, sizes three banners to the screen
 * width, restores a saved background image and registers on EventBus. Each onResume, onRefresh or
 * personal-info event reads the login token and the stored student again to fill the name, avatar,
 * status, stage and class type, and then updates the message badge. Taps go to the login screen
 * when no token is stored, and otherwise to profile, messages, settings, hours, wallet or the
 * order menu. A background chosen through PhotoPopupDialog comes back in onActivityResult, is
 * shown and is saved under imageDir, with its file name kept in PrefsStore.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.bean.ClassTypeBean;
import com.rendatro.bean.MsgExtraEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.config.AppConstants;
import com.rendatro.dialog.PhotoPopupDialog;
import com.rendatro.helper.BitmapUtils;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.FileUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.BadgeView;
import com.rendatro.ui.component.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.student.HourManagerActivity;
import com.caltavo.student.activity.student.MessageActivity;
import com.caltavo.student.activity.student.PersonalInformationNewActivity;
import com.caltavo.student.activity.student.RefreshCallback;
import com.caltavo.student.activity.student.SettingActivity;
import com.caltavo.student.activity.student.WalletActivity;
import com.caltavo.student.api.SchoolApi;
import com.caltavo.student.api.StudentApi;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 综合 tab 中的 我 界面
 */
public class MineNewFragment extends BaseFragment implements View.OnClickListener, RefreshCallback {

    /*****************************************VIEW****************************************************/

    /**
     * 消息图标按钮
     */
    private ImageView messageIcon;
    /**
     * 消息图标按钮Badge
     */
    private BadgeView messageBadge;
    /**
     * 更换背景的layout
     */
    private LinearLayout profileLayout;
    /**
     * 个人信息所在的layout
     */
    private LinearLayout studentInfoLayout;
    /**
     * 设置界面图标
     */
    private ImageView settingsIcon;
    /**
     * 个人姓名
     */
    private TextView nameText;
    /**
     * 个人头像
     */
    private CircleImageView avatarImage;
    /**
     * 个人信息
     */
    private LinearLayout classInfoLayout;
    /**
     * Filled by setUserStatus from the student's status code, stage and class type.
     */
    private TextView statusText;
    private TextView classTypeText;
    private TextView stageText;
    /**
     * 个人信息完善提示文本
     */
    private TextView actionText;
    /**
     * Rows for hour management, wallet and orders; onClick sends each of them to LoginActivity
     * when no token is stored.
     */
    private RelativeLayout hourLayout;
    private RelativeLayout walletLayout;
    private RelativeLayout orderLayout;
    /**
     * banners
     */
    private ImageView bannerImageOne;
    /**
     * All three banners are resized together by adjustBannerSizes.
     */
    private ImageView bannerImageTwo;
    private ImageView bannerImageThree;
    /**
     * background
     */
    private ImageView backgroundImage;
    private LinearLayout messageLayout;

    /*****************************************DATA****************************************************/
    private StudentBean studentBean;
    /**
     * Sid of the stored student, set by loadStudentInfo and passed as the "sid" extra to
     * HourManagerActivity; it stays null until a logged-in refresh has run.
     */
    private String studentSid;
    /**
     * Set from getActivity in onCreateView before initView runs.
     */
    Context context;

    /*****************************************HOLDER**************************************************/
    String imageDir = Environment.getExternalStorageDirectory().getPath()
            + String.format("%s/student_image", AppConstants.appDir);
    /**
     * Background currently shown; replaced on each pick and recycled once in onDestroy.
     */
    private Bitmap backgroundBitmap;
    /**
     * Created lazily by showPhotoPicker and reused on every later tap.
     */
    private PhotoPopupDialog photoPicker;
    /**
     * Camera output read for request code 1; when it is null or missing, the background is left
     * unchanged.
     */
    File photoFile;
    /*****************************************UTILS***************************************************/
    /**
     * 根据不同的情况设置当前用户显示的状态信息
     * 通过服务器获取到的状态信息 status 1 - 待审批; 2 - 审批未通过; 3 - 已审批; 4 - 黑名单(禁用)
     * 根据情况 设置"当前状态说明"、信息完善是否可见、信息完善按钮的文字。
     *
     * @param status 服务器获取的个人状态信息
     */
    void setUserStatus(int status, int classType, int stage) {
        // 设置用户状态说明
        switch (status) {
            // Statuses 1, 2 and 4 show actionText as a prompt and hide the info layout; only 3
            // hides the prompt and shows the layout. Any other value leaves all three views as
            // they were.
            case 1:
                statusText.setText(getString(R.string.status_unverified));
                actionText.setVisibility(View.VISIBLE);
                studentInfoLayout.setVisibility(View.GONE);
                actionText.setText(getString(R.string.unfinished));
                break;
            case 2:
                statusText.setText(getString(R.string.status_failed));
                actionText.setVisibility(View.VISIBLE);
                studentInfoLayout.setVisibility(View.GONE);
                actionText.setText(getString(R.string.failed2));
                break;
            case 3:
                statusText.setText(getString(R.string.status_passed));
                actionText.setVisibility(View.GONE);
                studentInfoLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                statusText.setText(getString(R.string.status_forbidden));
                actionText.setVisibility(View.VISIBLE);
                studentInfoLayout.setVisibility(View.GONE);
                actionText.setText(getString(R.string.forbidden2));
                break;
        }
        // 设置阶段
        switch (stage) {
            // Stages 0 to 4 each map to a string; any other value leaves stageText showing its
            // previous text.
            case 0:
                stageText.setText(getString(R.string.practicing));
                break;
            case 1:
                stageText.setText(getString(R.string.subjectOne));
                break;
            case 2:
                stageText.setText(getString(R.string.subjectTwo));
                break;
            case 3:
                stageText.setText(getString(R.string.subjectThree));
                break;
            case 4:
                stageText.setText(getString(R.string.passed));
                break;
        }
        // 设置学车类型
        if (classType == 0) {
            // Class type 0 always shows the "none" text without consulting the app config.
            classTypeText.setText(getString(R.string.class_type_none));
        } else {
            ArrayList<ClassTypeBean> menuList = new ArrayList<ClassTypeBean>();
            if (AppConstants.appConfig == null) {
                classTypeText.setText(getString(R.string.class_type_none));
            } else if (AppConstants.appConfig.getMenuList() == null) {
                classTypeText.setText(getString(R.string.class_type_none));
            } else {
                // The loop does not break, so with duplicate codes the last matching label wins,
                // and with no match classTypeText keeps its previous text. Example: classType 2
                // with menu codes [1, 2] shows the second entry's label.
                menuList.addAll(AppConstants.appConfig.getMenuList());
                for (int i = 0; i < menuList.size(); i++) {
                    if (menuList.get(i).getCode() == classType) {
                        classTypeText.setText(menuList.get(i).getLabel());
                    }
                }
            }
        }
    }

    /**
     * The intent argument is only overwritten, never read; both callers pass null. Without a token
     * this opens LoginActivity, otherwise PersonalInformationNewActivity with the argument 2.
     */
    private void openPersonalInfo(Intent intent) {
        if (PrefsStore.getToken(getActivity()) == null) {
            intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            PersonalInformationNewActivity.start(getActivity(), 2);
        }
    }

    private void initView(View view) {
        // bindViews must run first because initListeners uses the bound views and the badge
        // created there.
        bindViews(view);          // view 初始化
        initListeners();           // 设置 listener
    }

    private void bindViews(View view) {
        // PUBLIC VIEW
        messageIcon = (ImageView) view.findViewById(R.id.message_icon);
        profileLayout = (LinearLayout) view.findViewById(R.id.profile_layout);
        studentInfoLayout = (LinearLayout) view.findViewById(R.id.info_layout);

        settingsIcon = (ImageView) view.findViewById(R.id.settings_icon);

        // LOGIN PART
        nameText = (TextView) view.findViewById(R.id.name_text);
        avatarImage = (CircleImageView) view.findViewById(R.id.avatar_image);
        classInfoLayout = (LinearLayout) view.findViewById(R.id.class_info_layout); // 学员信息
        statusText = (TextView) view.findViewById(R.id.status_text);
        classTypeText = (TextView) view.findViewById(R.id.class_type_text);
        stageText = (TextView) view.findViewById(R.id.stage_text);
        actionText = (TextView) view.findViewById(R.id.action_text);
        hourLayout = (RelativeLayout) view.findViewById(R.id.hour_layout);
        walletLayout = (RelativeLayout) view.findViewById(R.id.wallet_layout);
        orderLayout = (RelativeLayout) view.findViewById(R.id.order_layout);
        bannerImageOne = (ImageView) view.findViewById(R.id.banner_image_one);
        bannerImageTwo = (ImageView) view.findViewById(R.id.banner_image_two);
        bannerImageThree = (ImageView) view.findViewById(R.id.banner_image_three);

        backgroundImage = (ImageView) view.findViewById(R.id.background_image); // 背景
        messageLayout = (LinearLayout) view.findViewById(R.id.message_layout);   // 消息

        // The badge is attached to messageIcon here; initListeners later sets its position and
        // size, and updateBadgeVisibility shows or hides it.
        messageBadge = new BadgeView(getActivity(), messageIcon);

        // These options are used by loadStudentInfo for the avatar, showing the default head photo
        // while loading and when the URI is empty.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_head_photo)          //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_head_photo)  //设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          //设置下载的图片是否缓存在SD卡中
                .build();
    }

    /**
     * Besides listeners, this sizes the banners, loads the saved background and registers on
     * EventBus. The registration is paired with the unregister in onDestroy.
     */
    private void initListeners() {
        // 调整协议一二三的图片尺寸
        adjustBannerSizes();
        // 消息图标的红点位置更改
        messageBadge.setBadgePosition(6);
        messageBadge.setTextSize(7);
        // 背景图片部分
        String backgroundImageName = PrefsStore.getBackgroundName(getActivity());
        // The bundled student_back_pic is used whenever loadBitmap returns null for the saved
        // name's path.
        backgroundBitmap = BitmapUtils.loadBitmap(String.format("%s/%s", imageDir, backgroundImageName));
        if (backgroundBitmap == null) {
            backgroundImage.setImageResource(R.drawable.student_back_pic);
        } else {
            backgroundImage.setImageBitmap(backgroundBitmap);
        }

        // PUBLIC PART
        messageIcon.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        hourLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);

        // LOGIN PART
        avatarImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        studentInfoLayout.setOnClickListener(this);
        actionText.setOnClickListener(this);

        // No student has been loaded yet on the first pass, so the city check cannot hide the
        // badge here; onResume runs it again after refreshLoginState.
        updateBadgeVisibility();
        // Delivers MsgExtraEvent to onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Focus and the selected state are what let a TextView scroll as a marquee when its layout
        // ellipsizes that way.
        actionText.setFocusable(true);
        actionText.setFocusableInTouchMode(true);
        actionText.setSelected(true);
    }

    /**
     * Each banner gets a width of (screen width - 3 × margin) / 3 and a height of 0.45 × that
     * width. Example: 1080 px wide with a 16 px margin gives totalMargin 48, a width of (1080 -
     * 48) / 3 = 344 and a height of (int) 154.8 = 154.
     */
    private void adjustBannerSizes() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        float margin = getResources().getDimension(R.dimen.typeText_margin);
        // The margin is truncated only after it is tripled, so a margin of 10.5 gives 31 rather
        // than 30.
        int totalMargin = (int) (margin * 3);

        ViewGroup.MarginLayoutParams margeParamsOne =
                new ViewGroup.MarginLayoutParams(bannerImageOne.getLayoutParams());
        // The new params start from the old width and height, with margins forced to zero, and
        // replace the banner's params outright.
        margeParamsOne.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParamsOne = new RelativeLayout.LayoutParams(margeParamsOne);
        layoutParamsOne.width = (width - totalMargin) / 3;
        layoutParamsOne.height = (int)(layoutParamsOne.width * 0.45);
        bannerImageOne.setLayoutParams(layoutParamsOne);

        ViewGroup.MarginLayoutParams margeParamsTwo =
                new ViewGroup.MarginLayoutParams(bannerImageTwo.getLayoutParams());
        margeParamsTwo.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParamsTwo = new RelativeLayout.LayoutParams(margeParamsTwo);
        layoutParamsTwo.width = (width - totalMargin) / 3;
        layoutParamsTwo.height = (int)(layoutParamsTwo.width * 0.45);
        bannerImageTwo.setLayoutParams(layoutParamsTwo);

        ViewGroup.MarginLayoutParams margeParamsThree =
                new ViewGroup.MarginLayoutParams(bannerImageThree.getLayoutParams());
        margeParamsThree.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParamsThree = new RelativeLayout.LayoutParams(margeParamsThree);
        layoutParamsThree.width = (width - totalMargin) / 3;
        layoutParamsThree.height = (int)(layoutParamsThree.width * 0.45);
        bannerImageThree.setLayoutParams(layoutParamsThree);

    }

    /**
     * 判断登陆状态
     */
    final void refreshLoginState() {
        // With a token the screen is filled from the stored student; without one it returns to the
        // logged-out look.
        if (PrefsStore.getToken(getActivity()) != null) {
            loadStudentInfo();
        } else {
            // INVISIBLE keeps the layout's space, unlike GONE.
            studentInfoLayout.setVisibility(View.INVISIBLE);
            actionText.setVisibility(View.GONE);
            statusText.setText("");
            nameText.setText(getString(R.string.waiting_for_login));
            avatarImage.setImageDrawable(getResources().getDrawable(R.drawable.default_head_photo));
            // The message icon and the class info row are shown again here because loadStudentInfo
            // may have hidden them for the special city code.
            messageIcon.setVisibility(View.VISIBLE);
            classInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取学员个人信息
     */
    private void loadStudentInfo() {
        // The header is filled from the cached student in PrefsStore; the fetchProfile request
        // below sends its reply to MineNewCouponCallback.
        studentBean = PrefsStore.getStudentInfo(getActivity());
        studentSid = String.valueOf(studentBean.getSid());

        // For a stored city code of "330600" the message icon and the class info row are hidden;
        // updateBadgeVisibility applies the same test to the badge.
        if (studentBean.getCityCode()!=null && studentBean.getCityCode().equals("330600")) {
            // 该城市去掉消息按钮
            messageIcon.setVisibility(View.INVISIBLE);
            // 去掉当前学员的"当前状态说明"
            classInfoLayout.setVisibility(View.GONE);
        } else {
            classInfoLayout.setVisibility(View.VISIBLE);
        }

        // setUserStatus, called just below, hides this layout again for statuses 1, 2 and 4.
        studentInfoLayout.setVisibility(View.VISIBLE);

        // When the full name is blank, the account name is shown instead.
        if (!DataUtils.isBlank(studentBean.getFullName())) {
            nameText.setText(studentBean.getFullName());
        } else {
            nameText.setText(studentBean.getUserAccout());
        }
        // 状态说明
        setUserStatus(studentBean.getStatusCd(), studentBean.getClassType(), studentBean.getStage());
        // The avatar URL is a fixed image host prefix followed by the stored head URL.
        ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/",
                studentBean.getHeadUrl()), avatarImage, imageOptions);

        StudentApi studentApi = new StudentApi();
        studentApi.fetchProfile(new MineNewCouponCallback(MineNewFragment.this));

    }

    private void recycleBackground() {
        // The field is nulled after recycling, so a second call does nothing and no code touches
        // the recycled bitmap.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    private void showPhotoPicker() {
        // The dialog and its BackPicPickListener are built on the first call only; later calls
        // just show the same dialog.
        if (photoPicker != null) {
            photoPicker.show();
        } else {
            photoPicker = new PhotoPopupDialog(getActivity());
            photoPicker.setListener(new BackPicPickListener(MineNewFragment.this));
            photoPicker.show();
        }
    }

    private void loadOrderMenu() {
        // The loading dialog is shown right after the city list request is sent, with
        // BindCoachCallback receiving the reply.
        SchoolApi.getCityList(new BindCoachCallback(MineNewFragment.this));
        showLoadingDialog();
    }

    /*****************************************INTERFACE***********************************************/
    @Override
    public void onRefresh() {
        // Called through RefreshCallback; it reloads the header the same way onResume does.
        refreshLoginState();
    }

    /**
     * 修改 消息按钮的badge显示状态
     * 根据是否有消息提醒以及学员所在城市来决定
     */
    public void updateBadgeVisibility() {
        // The badge shows only when the info or notification flag is set and the student's city
        // code is not "330600". Example: info flag true and another city shows it; both flags
        // false hides it; no student loaded yet shows it when either flag is set.
        if (PrefsStore.getInfoState(getActivity()) || PrefsStore.getNotiState(getActivity())) {
            if (studentBean != null && studentBean.getCityCode()!=null && studentBean.getCityCode().equals("330600")) {
                messageBadge.hide();
            } else {
                messageBadge.show();
            }
        } else {
            messageBadge.hide();
        }
    }

    /*****************************************OVERRIDE************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 reads the camera file and request 0 reads a gallery URI; both show and save
        // the image. Cancelled results and other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // ****LOCAL***** 拍照
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            if (photoFile != null && photoFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half width and half height, so a 4000×3000 photo becomes 2000×1500, a
                // quarter of the pixels.
                options.inSampleSize = 2;
                backgroundBitmap = BitmapFactory.decodeFile(photoFile.getPath(), options);
                backgroundImage.setImageBitmap(backgroundBitmap);
                String backgroundImageName = PrefsStore.getBackgroundName(getActivity());
                // A file name is created only on the first save: studentBackPic plus the current
                // milliseconds and .jpg. imageDir is passed to FileUtils.deleteFile and made again
                // if it is absent, and the name is stored. Later picks reuse the stored name.
                if (backgroundImageName == null) {
                    backgroundImageName = String.format("studentBackPic%s.jpg", System.currentTimeMillis());
                    FileUtils.deleteFile(new File(imageDir));
                    File file = new File(imageDir + "/");
                    if (!file. exists()) {
                        file.mkdirs();
                    }
                    PrefsStore.setBackgroundName(getActivity(), backgroundImageName);
                }
                // The save runs whether the name is new or reused, so each pick writes over the
                // same file.
                BitmapUtils.saveBitmap(backgroundBitmap, imageDir, backgroundImageName);
            }
        } else if (requestCode == 0
                && resultCode == Activity.RESULT_OK) {
            Uri photoUri = null;
            if (data != null) {
                // 得到图片的全路径
                photoUri = data.getData();
            }
            // With no result data or no data URI, nothing happens.
            if (photoUri != null) {
                try {
                    // Unlike the camera path, this loads the gallery image with no sampling; any
                    // exception is printed and the current background stays.
                    backgroundBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                            photoUri);
                    if (backgroundBitmap != null) {
                        backgroundImage.setImageBitmap(backgroundBitmap);
                        String backgroundImageName = PrefsStore.getBackgroundName(getActivity());
                        if (backgroundImageName == null) {
                            backgroundImageName = String.format("studentBackPic%s.jpg", System.currentTimeMillis());
                            FileUtils.deleteFile(new File(imageDir));
                            File file = new File(imageDir + "/");
                            if (!file. exists()) {
                                file.mkdirs();
                            }
                            PrefsStore.setBackgroundName(getActivity(), backgroundImageName);
                        }
                        BitmapUtils.saveBitmap(backgroundBitmap, imageDir, backgroundImageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All four entries go through openPersonalInfo, which does its own login check.
            case R.id.avatar_image:
            case R.id.name_text:
            case R.id.info_layout:
                openPersonalInfo(null);
                break;
            // 更换背景
            case R.id.profile_layout:
                // Changing the background needs a login; without one, LoginActivity opens instead.
                if (PrefsStore.getToken(getActivity()) == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    showPhotoPicker();
                }
                break;
            case R.id.message_icon:
                // Messages open with no login check, starting on tab 0 and with
                // isAppRunningForeground set to true.
                Intent msgIntent = new Intent(getActivity(), MessageActivity.class);
                msgIntent.putExtra("firstTab", 0);
                msgIntent.putExtra("isAppRunningForeground", true);
                startActivity(msgIntent);
                break;
            // 设置
            case R.id.settings_icon:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // -------------------------------------------------
            case R.id.action_text:
                openPersonalInfo(null);
                break;
            // -----------------------------------------------
            // 时长管理
            case R.id.hour_layout:
                if (PrefsStore.getToken(getActivity()) != null) {
                    Intent hourIntent = new Intent(getActivity(), HourManagerActivity.class);
                    // The sid is the one set by the last loadStudentInfo.
                    hourIntent.putExtra("sid", studentSid);
                    startActivity(hourIntent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // 我的钱包
            case R.id.wallet_layout:
                if (PrefsStore.getToken(getActivity()) != null) {
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // 我的订单
            case R.id.order_layout:
                if (PrefsStore.getToken(getActivity()) != null) {
                    // Orders need a token, status 3 on the global AppConstants.student, a config
                    // menu list and a nonzero class type; each failed test shows its own toast or
                    // the login screen.
                    if (AppConstants.student.getStatusCd() == 3) {
                        new ArrayList<>();
                        if (AppConstants.appConfig != null && AppConstants.appConfig.getMenuList() != null
                                && AppConstants.student.getClassType() != 0) {
                            loadOrderMenu();
                        } else {
                            showToast(getString(R.string.payment_not_available));
                        }
                    } else {
                        showToast(getString(R.string.forbiddenHint));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;


            // ------------------------------------------------
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, attachToRoot has no effect and the inflated layout root itself is
        // returned.
        View view = inflater.inflate(R.layout.fragment_mine_new, null, true);
        context = getActivity();
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 背景照片回收
        recycleBackground();
        // Matches the register call in initListeners.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 界面刷新消息接收
     */
    public void onEventMainThread(MsgExtraEvent event) {
        // REFRESH_UI only updates the badge; REFRESH_UI_PERSONAL_INFO reloads the header first, so
        // the badge's city check sees the fresh student.
        if (event.getResult() == MsgExtraEvent.REFRESH_UI) {
            updateBadgeVisibility();
        } else if (event.getResult() == MsgExtraEvent.REFRESH_UI_PERSONAL_INFO) {
            refreshLoginState();
            updateBadgeVisibility();
        }
    }

    @Override
    public void onResume() {
        // The header is refreshed before the badge so the city check uses the current student;
        // this runs on every resume, so changes made in login or profile screens appear on return.
        refreshLoginState();
        updateBadgeVisibility();
        super.onResume();
    }
}
