/*
 * Shows one coach's profile and a paged, filterable list of student evaluations for that coach.
 * onCreate binds the views, reads the "cId" and "bind" extras and requests the coach's data, which
 * showCoachInfo later renders from coachDetailsMore. loadEvaluations depends on coachDetails, so
 * showCoachInfo must run first. Fetched evaluations are kept in eight cached lists, one for each
 * tab (all, good, middle, fall) and sort order, and displayedEvaluations, the list behind the
 * adapter, is rebuilt from whichever cache matches currentTabType and sortOrderFlag. The
 * refreshing flag decides whether a fetch replaces a cache or extends it, and load-more pages
 * forward using the create date of the last shown item.
 */
package com.caltavo.student.activity.student;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.rendatro.bean.CoachDetailsBean;
import com.rendatro.bean.CoachDetailsMoreBean;
import com.rendatro.bean.EvaluationBean;
import com.rendatro.bean.EvaluationNum;
import com.rendatro.bean.LogoutEvent;
import com.rendatro.config.AppConstants;
import com.rendatro.dialog.ConfirmDialog;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.DateUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.CircleImageView;
import com.rendatro.ui.component.ListViewForScrollView;
import com.rendatro.ui.component.MyScrollView;
import com.fyales.tagcloud.library.ImpressBean;
import com.fyales.tagcloud.library.TagBaseAdapter;
import com.fyales.tagcloud.library.TagCloudLayout;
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
import java.util.Collections;
import java.util.Date;

/**
 * Serves as its own click listener for every tappable view and as the load-more listener of
 * swipeToLoadLayout, so onClick and onLoadMore are the entry points for all user actions.
 */
public class CoachDetailsNewActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener {

    SwipeToLoadLayout swipeToLoadLayout;
    LinearLayout topBarLayout, backLayout;
    MyScrollView scrollView;
    private View statusBarSpaceTop, statusBarSpaceBottom;
    private ImageView generalStarImage;

    // 教练概述
    private TextView veduDateText, gearboxText, ordersText, carTypeText, carLicenseText;
    /**
     * impressList is the same list object handed to impressAdapter in findViews, so
     * loadImpressTags refills it in place instead of replacing it; a new list here would leave the
     * adapter showing the old tags.
     */
    private TagCloudLayout impressCloud;
    private TagBaseAdapter impressAdapter;
    private ArrayList<ImpressBean> impressList;
    /**
     * List view nested inside scrollView; its rows come from displayedEvaluations through
     * evaluationAdapter.
     */
    private ListViewForScrollView evaluationListView;
    /**
     * Built over displayedEvaluations, so every clear or addAll on that list must be followed by
     * notifyDataSetChanged before the rows change on screen.
     */
    EvaluationListAdapter evaluationAdapter;

    //所有评价
    private ArrayList<EvaluationBean> displayedEvaluations, allEvaluationsAsc, allEvaluationsDesc,
            goodEvaluationsAsc, goodEvaluationsDesc, middleEvaluationsAsc, middleEvaluationsDesc,
            fallEvaluationsAsc, fallEvaluationsDesc;
    /**
     * Tab containers; each holds a label TextView at child 0 and a count TextView at child 1,
     * which findViews relies on when casting.
     */
    private LinearLayout allTab, goodTab, middleTab, fallTab, sortLayout;
    private TextView allLabelText, goodLabelText, middleLabelText, fallLabelText;
    private TextView allCountText, goodCountText, middleCountText, fallCountText;
    private ImageView sortImage;
    View noMoreView;
    LinearLayout emptyView;
    /**
     * Both values go to the server unchanged in loadEvaluations and also pick which of the eight
     * caches mergeEvaluations, selectTab and toggleSortOrder use; the tab codes match the index
     * passed to selectTab, and a sort flag other than "Y" or "N" makes those branches do nothing.
     */
    private String currentTabType = "1", sortOrderFlag = "Y"; // 1 all, 2 good...sort order asc:Y desc:N
    /**
     * Read by selectTab to grey out tabs whose count is zero; while it is null, selectTab skips
     * the recoloring and only highlights the chosen tab.
     */
    EvaluationNum evaluationNum;
    /**
     * Vertical position showEvaluations scrolls back to after each list update; it starts at 0,
     * the top of the page.
     */
    int scrollOffset;
    /**
     * refreshing starts true so the first fetch replaces rather than appends; while true,
     * loadEvaluations empties the shown list and sends no last date, and mergeEvaluations clears
     * the matching cache before adding the page.
     */
    boolean pendingInit = true, refreshing = true;

    ArrayList<EvaluationBean> emptyEvaluations = new ArrayList<>();

    // 学员评级
    int itemWidthPx;
    private TextView sexText, birthDateText;
    private LinearLayout star2Layout, star1Layout, star5Layout, star3Layout;
    private TextView star2LabelText, star1LabelText, star5LabelText, star3LabelText;
    private RelativeLayout star2Container, star1Container, star5Container, star3Container;
    private TextView star2ValueText, star1ValueText, star5ValueText, star3ValueText;

    //教练信息
    private LinearLayout coachInfoLayout;
    private CircleImageView coachHeadImage;
    private TextView coachNameText, schoolLabelText, trainAddressText, bindButton;
    private ImageView callImage, chatImage;
    private LinearLayout backToTopLayout;

    /**
     * Server response whose bsCoach and impress list are read by showCoachInfo and
     * loadImpressTags; it must be set before either runs.
     */
    CoachDetailsMoreBean coachDetailsMore;
    private CoachDetailsBean coachDetails;
    /**
     * Value of the "bind" extra; null means the coach is not bound yet, and it drives the bind
     * button text, the branch taken on a bind click and whether a logout returns to MainActivity.
     */
    private String bindCoachId;

    /**
     * Launches for a result with the coach id and binding value only; with no "classType" or
     * "cityCode" extra, a bind click on an unbound coach goes to AppointmentActivity with
     * classType 0.
     */
    public static void startForResult(Activity activity, String cId, String bind, int requestCode) {
        Intent intent = new Intent(activity, CoachDetailsNewActivity.class);
        intent.putExtra("cId", cId);
        intent.putExtra("bind", bind);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain launch with no "bind" extra, so bindCoachId is null and the screen behaves as unbound;
     * cityCode is added only when non-null, and a missing one makes the bind click take the
     * appointment path.
     */
    public static void startWithClassType(Context context, int classType, String cId, String cityCode) {
        Intent intent = new Intent(context, CoachDetailsNewActivity.class);
        intent.putExtra("classType", classType);
        intent.putExtra("cId", cId);
        if (cityCode != null) {
            intent.putExtra("cityCode", cityCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_details_new);
        // context must be set before initViews, because findViews passes it to
        // EvaluationListAdapter.
        context = this;
        initViews();
    }

    private void initViews() {
        // findViews has to come first: setupViews reads every field it assigns and would fail on
        // nulls otherwise.
        findViews();
        setupViews();
    }

    private void findViews() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        topBarLayout = (LinearLayout) findViewById(R.id.top_bar_layout);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        statusBarSpaceTop = findViewById(R.id.status_bar_space_top);
        statusBarSpaceBottom = findViewById(R.id.status_bar_space_bottom);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        generalStarImage = (ImageView) findViewById(R.id.coach_general_star);

        sexText = (TextView) findViewById(R.id.sex_value);
        birthDateText = (TextView) findViewById(R.id.age_value);
        gearboxText = (TextView) findViewById(R.id.line1_right);
        ordersText = (TextView) findViewById(R.id.line2_right);
        veduDateText = (TextView) findViewById(R.id.line3_right);
        carTypeText = (TextView) findViewById(R.id.line4_right);
        carLicenseText = (TextView) findViewById(R.id.line5_right);

        impressCloud = (TagCloudLayout) findViewById(R.id.impress_cloud);
        evaluationListView = (ListViewForScrollView) findViewById(R.id.lv_evaluation);
        sortLayout = (LinearLayout) findViewById(R.id.order_by_star_layout);
        sortImage = (ImageView) findViewById(R.id.order_image);
        emptyView = (LinearLayout) findViewById(R.id.empty_layout);
        noMoreView = findViewById(R.id.no_more_layout);
        allTab = (LinearLayout) findViewById(R.id.all_tab);
        goodTab = (LinearLayout) findViewById(R.id.good_tab);
        middleTab = (LinearLayout) findViewById(R.id.middle_tab);
        fallTab = (LinearLayout) findViewById(R.id.fall_tab);
        // These casts depend on the child order inside each tab layout; reordering the layout's
        // children would throw ClassCastException here.
        allLabelText = (TextView) allTab.getChildAt(0);
        goodLabelText = (TextView) goodTab.getChildAt(0);
        middleLabelText = (TextView) middleTab.getChildAt(0);
        fallLabelText = (TextView) fallTab.getChildAt(0);
        allCountText = (TextView) allTab.getChildAt(1);
        goodCountText = (TextView) goodTab.getChildAt(1);
        middleCountText = (TextView) middleTab.getChildAt(1);
        fallCountText = (TextView) fallTab.getChildAt(1);

        // Each star bar layout holds a label TextView at child 0 and a RelativeLayout at child 1
        // whose first child shows the value; the four bars are handled in the order 2, 1, 5, 3
        // throughout.
        star2Layout = (LinearLayout) findViewById(R.id.star2_bar_layout);
        star1Layout = (LinearLayout) findViewById(R.id.star1_bar_layout);
        star5Layout = (LinearLayout) findViewById(R.id.star5_bar_layout);
        star3Layout = (LinearLayout) findViewById(R.id.star3_bar_layout);

        star2LabelText = (TextView) star2Layout.getChildAt(0);
        star1LabelText = (TextView) star1Layout.getChildAt(0);
        star5LabelText = (TextView) star5Layout.getChildAt(0);
        star3LabelText = (TextView) star3Layout.getChildAt(0);

        star2Container = (RelativeLayout) star2Layout.getChildAt(1);
        star1Container = (RelativeLayout) star1Layout.getChildAt(1);
        star5Container = (RelativeLayout) star5Layout.getChildAt(1);
        star3Container = (RelativeLayout) star3Layout.getChildAt(1);

        star2ValueText = (TextView) star2Container.getChildAt(0);
        star1ValueText = (TextView) star1Container.getChildAt(0);
        star5ValueText = (TextView) star5Container.getChildAt(0);
        star3ValueText = (TextView) star3Container.getChildAt(0);

        coachInfoLayout = (LinearLayout) findViewById(R.id.coach_info_layout);
        coachHeadImage = (CircleImageView) coachInfoLayout.findViewById(R.id.coach_head_image);
        coachNameText = (TextView) coachInfoLayout.findViewById(R.id.coach_name_value);
        schoolLabelText = (TextView) coachInfoLayout.findViewById(R.id.coach_school_label);
        trainAddressText = (TextView) coachInfoLayout.findViewById(R.id.train_address_value);
        bindButton = (TextView) coachInfoLayout.findViewById(R.id.bind_coach_value);
        callImage = (ImageView) coachInfoLayout.findViewById(R.id.coach_im_call);
        chatImage = (ImageView) coachInfoLayout.findViewById(R.id.coach_im_chat);
        backToTopLayout = (LinearLayout) coachInfoLayout.findViewById(R.id.back_totop_layout);

        // Every list is created once here and afterwards only cleared and refilled, because the
        // adapters keep references to impressList and displayedEvaluations.
        impressList = new ArrayList<>();
        impressAdapter = new TagBaseAdapter(this, impressList);
        displayedEvaluations = new ArrayList<>();
        evaluationAdapter = new EvaluationListAdapter(context, displayedEvaluations, R.layout.list_item_comment);

        allEvaluationsAsc = new ArrayList<>();
        allEvaluationsDesc = new ArrayList<>();
        goodEvaluationsAsc = new ArrayList<>();
        goodEvaluationsDesc = new ArrayList<>();
        middleEvaluationsAsc = new ArrayList<>();
        middleEvaluationsDesc = new ArrayList<>();
        fallEvaluationsAsc = new ArrayList<>();
        fallEvaluationsDesc = new ArrayList<>();

        // Shows the default icon while the coach photo loads and when its URI is empty, caching
        // results in memory and on disk; used only for coachHeadImage in showCoachInfo.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_img_default)
                .showImageForEmptyUri(R.drawable.icon_img_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    private void setupViews() {
        // On API levels below KitKat (19) both status-bar spacer views are removed from the layout
        // so they take no space.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarSpaceTop.setVisibility(View.GONE);
            statusBarSpaceBottom.setVisibility(View.GONE);
        }

        evaluationListView.setAdapter(evaluationAdapter);
        itemWidthPx = CommonUtils.dpToPx(context, 149.0F);

        // Both start methods put extras, so getExtras is non-null when launched through them; a
        // null "bind" value selects the default bind label.
        bindCoachId = getIntent().getExtras().getString("bind");
        if (bindCoachId != null) {
            bindButton.setText(bindCoachId);
        } else {
            bindButton.setText(getString(R.string.coach_set_bind));
        }

        star2LabelText.setText(getText(R.string.star_level_2));
        star1LabelText.setText(getText(R.string.star_level_1));
        star5LabelText.setText(getText(R.string.star_level_5));
        star3LabelText.setText(getText(R.string.star_level_3));

        // Issues the coach request before the listeners are attached; the loading dialog appears
        // only after the request call returns.
        loadCoachDetails();

        scrollView.setListener(new CoachDetailsScrollListener(this));
        impressCloud.setAdapter(impressAdapter);

        bindButton.setOnClickListener(this);
        callImage.setOnClickListener(this);
        chatImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        allTab.setOnClickListener(this);
        goodTab.setOnClickListener(this);
        middleTab.setOnClickListener(this);
        fallTab.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        backToTopLayout.setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void loadCoachDetails() {
        SchoolApi schoolApi = new SchoolApi();
        // Requests data for the coach id from the "cId" extra, with a CoachDetailsMoreCallback
        // bound to this activity.
        schoolApi.getCoachImpressions(getIntent().getExtras().getString("cId"), "Y", new CoachDetailsMoreCallback(this));
        showLoadingDialog();
    }

    //加载或刷新评价
    final void loadEvaluations() {
        // A refresh empties the shown list first, so the size check below sees 0 and the request
        // carries no last date.
        if (refreshing) {
            displayedEvaluations.clear();
        }
        String lastDate = null;
        // Paging key: with 10 items shown, lastDate is the create date of the 10th, and the server
        // is asked for what follows it; with none shown, lastDate stays null and the first page is
        // requested.
        int last = displayedEvaluations.size();
        if (last > 0) {
            lastDate = displayedEvaluations.get(last - 1).getCreateDate();
        }
        SchoolApi schoolApi = new SchoolApi();
        // Dereferences coachDetails, so this throws if showCoachInfo has not yet stored a non-null
        // coach; the result is passed to an EvaluationListCallback bound to this activity.
        schoolApi.getEvaluations(String.valueOf(coachDetails.getSchoolId()), String.valueOf(coachDetails.getCid()), currentTabType, lastDate, sortOrderFlag, new EvaluationListCallback(this));
    }

    //显示教练信息
    final void showCoachInfo() {
        // Takes the coach from the response; when it is null nothing below runs, and the bind
        // button and all texts keep their layout defaults.
        coachDetails = coachDetailsMore.getBsCoach();

        if (coachDetails != null) {
            // Tags are refilled before notifying so the cloud redraws with the new selection.
            loadImpressTags();
            impressAdapter.notifyDataSetChanged();
            bindButton.setVisibility(View.VISIBLE);
            coachNameText.setText(coachDetails.getFullName());
            trainAddressText.setText(coachDetails.getTrainAddress());
            // Prefixes the school label with "@", e.g. "Central" becomes "@Central".
            schoolLabelText.setText(String.format("@%s", coachDetails.getSchoolLabel()));
            setStarLevelImage(generalStarImage, coachDetails.getGeneralStar());

            // Each star value shows "/" when it is zero, so a missing rating is not displayed as
            // 0.
            star2ValueText.setText(formatStarValue(coachDetails.getStar2()));
            star1ValueText.setText(formatStarValue(coachDetails.getStar1()));
            star5ValueText.setText(formatStarValue(coachDetails.getStar5()));
            star3ValueText.setText(formatStarValue(coachDetails.getStar3()));

            // Only "M" and "F" map to text; any other non-null code leaves the sex field as set in
            // the layout, while null shows the unknown string.
            if (coachDetails.getSexCd() != null) {
                if (coachDetails.getSexCd().equals("M")) {
                    sexText.setText(getString(R.string.male));
                } else if (coachDetails.getSexCd().equals("F")) {
                    sexText.setText(getString(R.string.female));
                }
            } else {
                sexText.setText(getString(R.string.unknown_str));
            }

            // One "now" is shared by both year calculations so age and years of teaching use the
            // same reference time.
            Date date = new Date();

            if (coachDetails.getBirthDate() != null) {
                // Shows the whole years between now and the birth date as the age; a null date
                // shows the unknown string.
                birthDateText.setText(String.valueOf(DateUtils.yearsBetween(date, coachDetails.getBirthDate()))); //display age
            } else {
                birthDateText.setText(getString(R.string.unknown_str));
            }

            if (coachDetails.getVeduDate() != null) {
                veduDateText.setText(String.valueOf(DateUtils.yearsBetween(date, coachDetails.getVeduDate())));
            } else {
                veduDateText.setText(getString(R.string.unknown_str));
            }

            // Gearbox code 0 shows both licence classes, 1 shows C2, 2 shows C1, and any other
            // code shows the unknown string.
            if (coachDetails.getGearboxCd() == 0) {
                gearboxText.setText("C1、C2");
            } else if (coachDetails.getGearboxCd() == 1) {
                gearboxText.setText("C2");
            } else if (coachDetails.getGearboxCd() == 2) {
                gearboxText.setText("C1");
            } else {
                gearboxText.setText(getString(R.string.unknown_str));
            }

            ordersText.setText(String.valueOf(coachDetails.getOrders()));

            // Blank or missing car type and plate both fall back to the unknown string rather than
            // an empty field.
            if (DataUtils.isBlank(coachDetails.getCarType())) {
                carTypeText.setText(getString(R.string.unknown_str));
            } else {
                carTypeText.setText(coachDetails.getCarType());
            }

            if (DataUtils.isBlank(coachDetails.getCarLicense())) {
                carLicenseText.setText(getString(R.string.unknown_str));
            } else {
                carLicenseText.setText(coachDetails.getCarLicense());
            }

            // The head image path from the server is relative, so it is appended to a fixed image
            // host before loading.
            ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.drivingschool.example/", coachDetails.getHeadUrl()), coachHeadImage, imageOptions);
        }
    }

    /**
     * Maps a zero rating to "/" and anything else to its digits, e.g. 0 gives "/" and 4 gives "4".
     */
    private String formatStarValue(int value) {
        return value == 0 ? "/" : String.valueOf(value);
    }

    /**
     * Levels 0 to 5 each have their own drawable; any other level leaves the image the view
     * already had.
     */
    private void setStarLevelImage(ImageView view, int level) {
        if (level == 0) {
            view.setImageResource(R.drawable.icon_star_0);
        } else if (level == 1) {
            view.setImageResource(R.drawable.icon_star_1);
        } else if (level == 2) {
            view.setImageResource(R.drawable.icon_star_2);
        } else if (level == 3) {
            view.setImageResource(R.drawable.icon_star_3);
        } else if (level == 4) {
            view.setImageResource(R.drawable.icon_star_4);
        } else if (level == 5) {
            view.setImageResource(R.drawable.icon_star_5);
        }
    }

    /**
     * Copies and sorts the response's tags, then keeps at most the first four of the sorted list,
     * skipping those with zero clicks. For example, if the sorted clicks start 7, 2, 0, 0, only
     * two tags are shown, and tags past the fourth are never considered even when they have
     * clicks. A null tag list leaves the previous tags in place.
     */
    private void loadImpressTags() {
        if (coachDetailsMore.getImpressList() != null) {
            ArrayList<ImpressBean> impressBeans = new ArrayList<>();
            impressBeans.addAll(coachDetailsMore.getImpressList());
            // The sort runs on a copy so the response's own list keeps its order.
            Collections.sort(impressBeans, new ImpressClicksComparator(this));

            impressList.clear();
            for (int i = 0; i < 4 && i < impressBeans.size(); i++) { // take up to four tags that have clicks
                ImpressBean item = impressBeans.get(i);
                if (item.getClicks() > 0) {
                    // Marks each kept tag as chosen; this changes the bean object itself, which
                    // the response list also holds.
                    item.setIsChoice(true);
                    impressList.add(item);
                }
            }
        }
    }

    /**
     * Writes the four counts and disables and greys any tab with a zero count; a non-zero tab is
     * only made clickable again and keeps its current colors. A null argument changes nothing.
     */
    void showEvaluationCounts(EvaluationNum evaluationNum) {
        if (evaluationNum != null) {
            allCountText.setText(String.valueOf(evaluationNum.getAllNum()));
            goodCountText.setText(String.valueOf(evaluationNum.getGoodNum()));
            middleCountText.setText(String.valueOf(evaluationNum.getMiddleNum()));
            fallCountText.setText(String.valueOf(evaluationNum.getFallNum()));

            if (evaluationNum.getAllNum() == 0) {
                allTab.setClickable(false);
                allTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_rect));
                allLabelText.setTextColor(getResources().getColor(R.color.deep_gray));
                allCountText.setTextColor(getResources().getColor(R.color.deep_gray));
            } else {
                allTab.setClickable(true);
            }
            if (evaluationNum.getGoodNum() == 0) {
                goodTab.setClickable(false);
                goodTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_rect));
                goodLabelText.setTextColor(getResources().getColor(R.color.deep_gray));
                goodCountText.setTextColor(getResources().getColor(R.color.deep_gray));
            } else {
                goodTab.setClickable(true);
            }
            if (evaluationNum.getMiddleNum() == 0) {
                middleTab.setClickable(false);
                middleTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_rect));
                middleLabelText.setTextColor(getResources().getColor(R.color.deep_gray));
                middleCountText.setTextColor(getResources().getColor(R.color.deep_gray));
            } else {
                middleTab.setClickable(true);
            }
            if (evaluationNum.getFallNum() == 0) {
                fallTab.setClickable(false);
                fallTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_rect));
                fallLabelText.setTextColor(getResources().getColor(R.color.deep_gray));
                fallCountText.setTextColor(getResources().getColor(R.color.deep_gray));
            } else {
                fallTab.setClickable(true);
            }
        }
    }

    /**
     * Replaces the shown list with the full cache for the current tab and sort order. On a refresh
     * that cache is emptied first; otherwise the new page is appended, so with 10 cached and 10
     * fetched the cache and the display both hold 20. An unknown tab code leaves the display
     * empty. It does not notify the adapter itself.
     */
    void mergeEvaluations(ArrayList<EvaluationBean> evaluations) {
        displayedEvaluations.clear();

        switch (currentTabType) {
            case "1":
                if (sortOrderFlag.equals("Y")) {
                    if (refreshing) {
                        allEvaluationsAsc.clear();
                    }
                    allEvaluationsAsc.addAll(evaluations);
                    displayedEvaluations.addAll(allEvaluationsAsc);
                } else if (sortOrderFlag.equals("N")) {
                    if (refreshing) {
                        allEvaluationsDesc.clear();
                    }
                    allEvaluationsDesc.addAll(evaluations);
                    displayedEvaluations.addAll(allEvaluationsDesc);
                }
                break;
            case "2":
                if (sortOrderFlag.equals("Y")) {
                    if (refreshing) {
                        goodEvaluationsAsc.clear();
                    }
                    goodEvaluationsAsc.addAll(evaluations);
                    displayedEvaluations.addAll(goodEvaluationsAsc);
                } else if (sortOrderFlag.equals("N")) {
                    if (refreshing) {
                        goodEvaluationsDesc.clear();
                    }
                    goodEvaluationsDesc.addAll(evaluations);
                    displayedEvaluations.addAll(goodEvaluationsDesc);
                }
                break;
            case "3":
                if (sortOrderFlag.equals("Y")) {
                    if (refreshing) {
                        middleEvaluationsAsc.clear();
                    }
                    middleEvaluationsAsc.addAll(evaluations);
                    displayedEvaluations.addAll(middleEvaluationsAsc);
                } else if (sortOrderFlag.equals("N")) {
                    if (refreshing) {
                        middleEvaluationsDesc.clear();
                    }
                    middleEvaluationsDesc.addAll(evaluations);
                    displayedEvaluations.addAll(middleEvaluationsDesc);
                }
                break;
            case "4":
                if (sortOrderFlag.equals("Y")) {
                    if (refreshing) {
                        fallEvaluationsAsc.clear();
                    }
                    fallEvaluationsAsc.addAll(evaluations);
                    displayedEvaluations.addAll(fallEvaluationsAsc);
                } else if (sortOrderFlag.equals("N")) {
                    if (refreshing) {
                        fallEvaluationsDesc.clear();
                    }
                    fallEvaluationsDesc.addAll(evaluations);
                    displayedEvaluations.addAll(fallEvaluationsDesc);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the tab: empties the display, resets every tab background, recolors labels by
     * count, highlights the chosen tab in white on red, and then shows its cache, which triggers a
     * fetch when that cache is still empty.
     */
    private void selectTab(int index) {
        displayedEvaluations.clear();
        currentTabType = String.valueOf(index);

        // Every tab is reset first so that only the newly chosen tab ends up highlighted.
        allTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_rect));
        goodTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_rect));
        middleTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_rect));
        fallTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_bg_rect));

        // Tabs with no evaluations get the greyed color and the others the normal dark color, so a
        // tab left by the user stops showing the white selected text.
        if (evaluationNum != null) {
            if (evaluationNum.getAllNum() == 0) {
                allLabelText.setTextColor(getResources().getColor(R.color.deep_gray));
                allCountText.setTextColor(getResources().getColor(R.color.deep_gray));
            } else {
                allLabelText.setTextColor(getResources().getColor(R.color.dark_gray));
                allCountText.setTextColor(getResources().getColor(R.color.dark_gray));
            }
            if (evaluationNum.getGoodNum() == 0) {
                goodLabelText.setTextColor(getResources().getColor(R.color.deep_gray));
                goodCountText.setTextColor(getResources().getColor(R.color.deep_gray));
            } else {
                goodLabelText.setTextColor(getResources().getColor(R.color.dark_gray));
                goodCountText.setTextColor(getResources().getColor(R.color.dark_gray));
            }
            if (evaluationNum.getMiddleNum() == 0) {
                middleLabelText.setTextColor(getResources().getColor(R.color.deep_gray));
                middleCountText.setTextColor(getResources().getColor(R.color.deep_gray));
            } else {
                middleLabelText.setTextColor(getResources().getColor(R.color.dark_gray));
                middleCountText.setTextColor(getResources().getColor(R.color.dark_gray));
            }
            if (evaluationNum.getFallNum() == 0) {
                fallLabelText.setTextColor(getResources().getColor(R.color.deep_gray));
                fallCountText.setTextColor(getResources().getColor(R.color.deep_gray));
            } else {
                fallLabelText.setTextColor(getResources().getColor(R.color.dark_gray));
                fallCountText.setTextColor(getResources().getColor(R.color.dark_gray));
            }
        }

        switch (index) {
            case 1:
                allTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_red));
                allLabelText.setTextColor(getResources().getColor(R.color.white));
                allCountText.setTextColor(getResources().getColor(R.color.white));

                if (sortOrderFlag.equals("Y")) {
                    showEvaluations(allEvaluationsAsc);
                } else if (sortOrderFlag.equals("N")) {
                    showEvaluations(allEvaluationsDesc);
                }
                break;
            case 2:
                goodTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_red));
                goodLabelText.setTextColor(getResources().getColor(R.color.white));
                goodCountText.setTextColor(getResources().getColor(R.color.white));

                if (sortOrderFlag.equals("Y")) {
                    showEvaluations(goodEvaluationsAsc);
                } else if (sortOrderFlag.equals("N")) {
                    showEvaluations(goodEvaluationsDesc);
                }
                break;
            case 3:
                middleTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_red));
                middleLabelText.setTextColor(getResources().getColor(R.color.white));
                middleCountText.setTextColor(getResources().getColor(R.color.white));

                if (sortOrderFlag.equals("Y")) {
                    showEvaluations(middleEvaluationsAsc);
                } else if (sortOrderFlag.equals("N")) {
                    showEvaluations(middleEvaluationsDesc);
                }
                break;
            case 4:
                fallTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle_red));
                fallLabelText.setTextColor(getResources().getColor(R.color.white));
                fallCountText.setTextColor(getResources().getColor(R.color.white));

                if (sortOrderFlag.equals("Y")) {
                    showEvaluations(fallEvaluationsAsc);
                } else if (sortOrderFlag.equals("N")) {
                    showEvaluations(fallEvaluationsDesc);
                }
                break;
        }
    }

    /**
     * Expects the caller to have emptied displayedEvaluations, as selectTab and toggleSortOrder
     * do; it then appends the given cache. An empty cache instead shows the loading dialog and
     * starts a fresh fetch with refreshing set, so each tab and sort order is fetched the first
     * time it is shown.
     */
    void showEvaluations(ArrayList<EvaluationBean> evaluations) {
        if (evaluations.size() > 0) {
            swipeToLoadLayout.setLoadMoreEnabled(true);
            noMoreView.setVisibility(View.GONE);
            displayedEvaluations.addAll(evaluations);
            emptyView.setVisibility(View.GONE);
            // Pages hold 10 items, so a count that is not a multiple of 10 means the last page was
            // short: 23 items give a remainder of 3, which disables load-more and shows the end
            // marker, while 20 keeps load-more on.
            if (displayedEvaluations.size() % 10 > 0) {
                swipeToLoadLayout.setLoadMoreEnabled(false);
                noMoreView.setVisibility(View.VISIBLE);
            }
            if (displayedEvaluations.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            evaluationAdapter.notifyDataSetChanged();
            // Returns the scroll position to scrollOffset because changing the list content can
            // move the page.
            scrollView.smoothScrollTo(0, scrollOffset);
        } else {
            showLoadingDialog();
            refreshing = true;
            loadEvaluations();
        }
    }

    /**
     * Flips the sort flag and its icon, then shows the current tab's cache for the new order; that
     * cache is fetched only if it is still empty, so cached pages for the previous order are kept.
     */
    private void toggleSortOrder() {
        displayedEvaluations.clear();
        if (sortOrderFlag.equals("Y")) {
            sortOrderFlag = "N";
            sortImage.setImageDrawable(getResources().getDrawable(R.drawable.order_by_star_desc));

            switch (currentTabType) {
                case "1":
                    showEvaluations(allEvaluationsDesc);
                    break;
                case "2":
                    showEvaluations(goodEvaluationsDesc);
                    break;
                case "3":
                    showEvaluations(middleEvaluationsDesc);
                    break;
                case "4":
                    showEvaluations(fallEvaluationsDesc);
                    break;
                default:
                    break;
            }
        } else if (sortOrderFlag.equals("N")) {
            sortOrderFlag = "Y";
            sortImage.setImageDrawable(getResources().getDrawable(R.drawable.order_by_star_asc));

            switch (currentTabType) {
                case "1":
                    showEvaluations(allEvaluationsAsc);
                    break;
                case "2":
                    showEvaluations(goodEvaluationsAsc);
                    break;
                case "3":
                    showEvaluations(middleEvaluationsAsc);
                    break;
                case "4":
                    showEvaluations(fallEvaluationsAsc);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Fetches with the current value of refreshing; a page is appended only when refreshing is
        // false, otherwise the shown list and cache are replaced.
        loadEvaluations();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_tab:
                // Tapping the tab that is already selected is ignored, which avoids emptying and
                // rebuilding its list for nothing.
                if (!currentTabType.equals("1"))
                    selectTab(1);
                break;
            case R.id.good_tab:
                if (!currentTabType.equals("2"))
                    selectTab(2);
                break;
            case R.id.middle_tab:
                if (!currentTabType.equals("3"))
                    selectTab(3);
                break;
            case R.id.fall_tab:
                if (!currentTabType.equals("4"))
                    selectTab(4);
                break;

            case R.id.order_by_star_layout:
                toggleSortOrder();
                break;

            // Needs a stored token; without one, LoginActivity opens with plan 1. With a token and
            // a loaded coach, the dialer opens prefilled with the coach's account as the phone
            // number; it does not place the call.
            case R.id.coach_im_call:
                String token = PrefsStore.getToken(this);
                if (token != null) {
                    if (coachDetails != null) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("%s%s", "tel:", coachDetails.getUserAccout()))));
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("plan", 1);
                    startActivity(intent);
                }
                break;

            // Needs a stored token and a loaded coach. When the chat client is logged in,
            // ChatActivity opens with the coach id, name and head path; otherwise login is called
            // with the stored session id and the same coach data.
            case R.id.coach_im_chat:
                if (PrefsStore.getToken(this) != null) {
                    if (coachDetails != null) {
                        if (ChatManager.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(this, ChatActivity.class);
                            intent.putExtra("userId", String.valueOf(coachDetails.getCid()));
                            intent.putExtra("userName", coachDetails.getFullName());
                            intent.putExtra("headerUrl", coachDetails.getHeadUrl());
                            startActivity(intent);
                        } else {
                            login(PrefsStore.getSid(this), String.valueOf(coachDetails.getCid()), coachDetails.getHeadUrl(), coachDetails.getFullName());
                        }
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("plan", 1);
                    startActivity(intent);
                }
                break;

            case R.id.back_totop_layout:
                // Scrolls the whole page back to its top.
                scrollView.smoothScrollTo(0, 0);
                break;

            case R.id.back_layout:
                finish();
                break;

            case R.id.bind_coach_value:
                // An unbound coach is handled by city: when the cityCode extra equals the fixed
                // code, a signed-in user (AppConstants.userAccount set) is sent to WebActivity
                // with type 6 and other users to login. Any other or missing city opens
                // AppointmentActivity with the coach bean and the classType extra, which reads as
                // 0 when absent.
                if (bindCoachId == null) { // not bind yet
                    String cityCode = getIntent().getExtras().getString("cityCode");
                    if (cityCode != null && cityCode.equals("330600")) {
                        if (AppConstants.userAccount != null) {
                            Intent intent = new Intent(this, WebActivity.class);
                            intent.putExtra("type", 6);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.putExtra("plan", 1);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, AppointmentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("coachBean", coachDetails);
                        intent.putExtra("classType", getIntent().getExtras().getInt("classType"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else { // bind already
                    // A bound coach gets a confirmation dialog instead; what happens on confirm is
                    // left to BindCoachClickListener.
                    ConfirmDialog confirm = new ConfirmDialog(context, getString(R.string.confirm),
                            getString(R.string.msg_time_conflict_cancel_call), false, getString(R.string.cancel), getString(R.string.ass_de_cancel),
                            true);
                    confirm.setListener(new BindCoachClickListener(this));
                    confirm.show();
                }
                break;

        }
    }

    /**
     * On logout only a screen opened with a binding value sends the user to MainActivity, with
     * isGotoTwo set to false; an unbound screen stays as it is.
     */
    public void onEventMainThread(LogoutEvent event) {
        // 回到首页
        if (bindCoachId != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isGotoTwo", false);
            startActivity(intent);
        }
    }

    // stop a running load-more when the screen is left
    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.c()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
