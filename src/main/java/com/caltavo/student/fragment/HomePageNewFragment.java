/*
 * Drives a home screen that combines a Baidu map with lists of nearby driving schools or coaches,
 * switched between a school mode and a coach mode. onCreateView initializes the map SDK and calls
 * bindViews, which creates the lists, adapters, marker icons, filter grids and ad popup, and then
 * initPage, which starts location updates, wires click handlers, registers for EventBus events and
 * loads data. Data loading depends on the stored coupon, the logged-in student's city code and the
 * app config menu list, which together decide whether the class-type filter menu is shown. Search
 * requests go through SchoolApi with callback classes that hold this fragment; refreshMarkers
 * redraws the map markers and lists from mapSchools or from coachCache entries keyed by queryKey.
 */
package com.caltavo.student.fragment;

import de.greenrobot.event.EventBus;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.rendatro.bean.ADInfo;
import com.rendatro.bean.CityBean;
import com.rendatro.bean.ClassTypeBean;
import com.rendatro.bean.CoachBean;
import com.rendatro.bean.GearBoxBean;
import com.rendatro.bean.LocationBean;
import com.rendatro.bean.LogoutEvent;
import com.rendatro.bean.MyMapEvent;
import com.rendatro.bean.SchoolBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.config.AppConstants;
import com.rendatro.config.ScreenMetrics;
import com.rendatro.exception.ApiException;
import com.rendatro.helper.JsonUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.BannerCallback;
import com.rendatro.ui.component.ImageCycleView;
import com.rendatro.xlistview.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.CompleteCallback;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.SearchNewActivity;
import com.caltavo.student.adapter.ClassAdapter;
import com.caltavo.student.adapter.CoachListNewAdapter;
import com.caltavo.student.adapter.SchoolListNewAdapter;
import com.caltavo.student.adapter.TypeAdapter;
import com.caltavo.student.api.SchoolApi;
import com.caltavo.student.api.SystemApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener so a single onClick handles every button, tab, panel and popup
 * close view wired in initPage, initFilterViews and initPopup; onRefresh satisfies
 * CompleteCallback.
 */
public class HomePageNewFragment extends BaseFragment implements View.OnClickListener, CompleteCallback {

    /* UI组件*/
    private MapView mapView;
    private Button locateButton;
    BaiduMap baiduMap;
    /**
     * Map显示的是学校还是教练状态
     */
    private boolean schoolMode = true;

    /**
     * Filled once in initPage from the flattened result of loadCityList.
     */
    ArrayList<CityBean> cityList = new ArrayList<>();
    boolean cityLoaded = false;

    /**
     * Initial map centre in initLocation, and the point refreshMarkers passes to loadSchools and
     * loadCoachesNear; LatLng takes latitude first, then longitude.
     */
    LatLng defaultLatLng = new LatLng(30.185951, 120.173479);//默认纬度 经度
    /*定位组件*/
    public LocationClient locationClient = null;
    /**
     * Both flags start true and are set back to true by relocate just before a new location
     * request is issued.
     */
    boolean locatePending = true;
    boolean locateCenterPending = true;

    /* Map Toggle Filter */
    private LinearLayout mapToggleLayout;
    /* Class Type Filter bar, above the map*/
    private LinearLayout subTabBar;
    private ImageView filterButton;
    /* Map Details*/
    LinearLayout mapDetailLayout;
    private RelativeLayout expandPanel;
    private RelativeLayout headerLayout;
    private LinearLayout emptyView;
    private TextView emptyTipText;
    private ImageView expandArrow;
    private TextView expandLabel;
    /**
     * The school list and coach list share the expand panel; updateEmptyState and
     * toggleExpandPanel keep at most one of them visible, according to schoolMode.
     */
    XListView schoolListView;
    XListView coachListView;

    TextView classTypeText;
    private ImageView filterArrow;
   /* 驾校和教练的 listview*/
    ClassAdapter classAdapter;
    TypeAdapter typeAdapter;
    CoachListNewAdapter coachAdapter;

    private SchoolListNewAdapter schoolAdapter;
    private ImageView searchButton;

    /**
     * Also decides whether loadSchools and loadCoachesNear show the loading dialog: it appears
     * only while the list panel is expanded.
     */
    private boolean expandPanelOpen = false;//控制地图扩大和缩小的箭头和文字

    ArrayList<ClassTypeBean> classTypes;
    ArrayList<GearBoxBean> gearBoxes;
    ArrayList<ADInfo> adInfos;
    /**
     * A null value means no schools are loaded for the map yet, which makes refreshMarkers start a
     * new school search; clearAndReload sets it back to null.
     */
    ArrayList<SchoolBean> mapSchools;
    /**
     * Backs schoolAdapter and is cleared synchronously at the start of each loadSchools call.
     */
    ArrayList<SchoolBean> schoolList;
    ArrayList<CoachBean> coachList;
    /**
     * Maps a queryKey string to a coach list; refreshMarkers reads it in coach mode, while
     * setupClassMenu and clearAndReload empty it so the next refresh reloads.
     */
    Map coachCache;
    /**
     * Holds the markers in the order they were added: in school mode index i matches mapSchools
     * index i; in coach mode the index counts only coaches that have a location, which
     * coachForMarker relies on.
     */
    private ArrayList<Marker> markers;
    /**
     * Normal and selected icons per mode; toggleMapDetail swaps between the pair that matches
     * schoolMode when a marker is selected or the details close.
     */
    private BitmapDescriptor schoolMarkerIcon;
    private BitmapDescriptor selectedSchoolMarkerIcon;
    private BitmapDescriptor coachMarkerIcon;
    private BitmapDescriptor selectedCoachMarkerIcon;
    boolean reloadPending = true;
    private Context context;

    /*Key format as XX_YY, ClassType Code _ Gearbox Code*/
    String queryKey;

    /*Class Type Pos*/
    int savedClassPos;
    /*GearBox Pos*/
    int savedTypePos;

    /**
     * Mode tabs inside the filter panel; setTabStyle gives the active one the normal background
     * and bold text.
     */
    private TextView schoolTab;//驾校和教练文字
    private TextView coachTab;
    private GridView classGrid;
    private GridView typeGrid;
    private LinearLayout classLayout;
    private LinearLayout typeLayout;
    private LinearLayout filterPanel;
    private LinearLayout filterPanelMask;
    private LayoutInflater mInflater;
    private View popupView;
    private PopupWindow pop;
    /**
     * Banner view inside the popup built by initPopup; its size is set there from the screen
     * metrics.
     */
    ImageCycleView adView;

    /**
     * bindViews must run before initPage, because initPage uses baiduMap, the list views and the
     * tabs that bindViews looks up.
     */
    private void initViews(View view) {
        bindViews(view);
        initPage();
    }

    /**
     * Keeps only the first owner-type-1 school when the list begins with one: later entries of
     * type 1 are removed in place. Example: owner types [1,0,1,1,0] become [1,0,0]; the i-- makes
     * the loop re-check the element that shifted into the removed slot. Lists that are empty or
     * start with another type are returned unchanged. The same list object is returned.
     */
    ArrayList<SchoolBean> filterSchoolsByOwner(ArrayList<SchoolBean> schoolBeanList) {
        if (schoolBeanList.size() != 0 && schoolBeanList.get(0).getOwnerType() == 1) {
            for (int i = 1; i < schoolBeanList.size(); i++) {
                if (schoolBeanList.get(i).getOwnerType() == 1) {
                    schoolBeanList.remove(i);
                    i--;
                }
            }
        }
        return schoolBeanList;
    }

    /**
     * x is the longitude and y the latitude; refreshMarkers passes defaultLatLng.longitude first,
     * matching this order.
     */
    void loadSchools(double x, double y) {
        String schoolId = null;
        // A school id is sent only when the coupon has status code 3 and a non-zero school id;
        // otherwise the search runs with a null school id.
        if (PrefsStore.getCoupon(getActivity()) != null) {//如果优惠券不为空
            StudentCouponBean tmpCouponBean = PrefsStore.getCoupon(getActivity());//返回学员的优惠券信息
            if (tmpCouponBean.getStatusCd() == 3 && tmpCouponBean.getSchoolId() != 0L) {
                schoolId = String.valueOf(tmpCouponBean.getSchoolId());
            }
        }
        // Clearing before the request means the adapter and updateEmptyState see an empty list
        // until new data is added.
        schoolList.clear();
        schoolAdapter.notifyDataSetChanged();
        SchoolApi api = new SchoolApi();
        // The API takes latitude before longitude, so y goes first; the result goes to
        // SchoolListCallback2 with this fragment.
        api.searchNearbySchools(Double.toString(y), Double.toString(x), "100000", schoolId, new SchoolListCallback2(this));
        if (expandPanelOpen) {
            this.showLoadingDialog();
        }
    }

    /**
     * Shows the empty view when the list of the current mode is empty, otherwise that mode's list;
     * the list of the other mode is always made INVISIBLE.
     */
    final void updateEmptyState() {
        if (schoolMode) {
            if (this.schoolList.size() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.schoolListView.setVisibility(View.INVISIBLE);
                this.coachListView.setVisibility(View.INVISIBLE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.schoolListView.setVisibility(View.VISIBLE);
                this.coachListView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (this.coachList.size() == 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.coachListView.setVisibility(View.INVISIBLE);
                this.schoolListView.setVisibility(View.INVISIBLE);
            } else {
                this.emptyView.setVisibility(View.GONE);
                this.coachListView.setVisibility(View.VISIBLE);
                this.schoolListView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Gathers filter ids only when isMenuReady is true and a coupon is stored; otherwise all four
     * ids stay null and the search is unfiltered.
     */
    final void loadCoachesNear(double x, double y) {
        //Use selected menu type id for API call
        String classTypeId = null, gearboxId = null, schoolId = null, coachId = null;
        StudentCouponBean tmpCouponBean;
        if (isMenuReady() && (tmpCouponBean = PrefsStore.getCoupon(getActivity())) != null) {
            // With no class types loaded, the method returns without any request and without the
            // loading dialog.
            if (classTypes.size() <= 0) {
                return;
            }
            ClassTypeBean classTypeBean = classTypes.get(classAdapter.getPos());
            classTypeId = String.valueOf(classTypeBean.getCode());
            // Rebuilds gearBoxes from the selected class type before typeAdapter's position is
            // used as an index into it.
            loadGearBoxes(classTypeBean);
            if (gearBoxes.size() > 0) {
                gearboxId = gearBoxes.get(typeAdapter.getPos()).getGearboxCd();
            }
            // School and coach ids from the coupon are added only when the coupon's class type
            // equals the selected one.
            if (tmpCouponBean != null && tmpCouponBean.getClassType() == classTypeBean.getCode()) {
                schoolId = String.valueOf(tmpCouponBean.getSchoolId());
                coachId = String.valueOf(tmpCouponBean.getCid());
            }
        }
        loadCoaches(Double.toString(y), Double.toString(x), schoolId, coachId, classTypeId, gearboxId);
        if (expandPanelOpen) {
            this.showLoadingDialog();
        }
    }

    /**
     * Empties the coach list and refreshes the adapter before the asynchronous search, whose
     * result is handled by CoachListCallback2.
     */
    private void loadCoaches(String lati, String longi, String schoolId, String coachId, String classType, String gearboxLabel) {
        this.coachList.clear();
        coachAdapter.notifyDataSetChanged();
        SchoolApi api = new SchoolApi();
        api.searchCoaches(lati, longi, "100000", schoolId, coachId, classType, gearboxLabel, new CoachListCallback2(this));
    }

    /**
     * Same rule as filterSchoolsByOwner: if the first coach has owner type 1, every later
     * owner-type-1 coach is removed in place, e.g. [1,1,0,1] becomes [1,0].
     */
    ArrayList<CoachBean> filterCoachesByOwner(ArrayList<CoachBean> coachBeanList) {
        if (coachBeanList.size() != 0 && coachBeanList.get(0).getOwnerType() == 1) {
            for (int i = 1; i < coachBeanList.size(); i++) {
                if (coachBeanList.get(i).getOwnerType() == 1) {
                    coachBeanList.remove(i);
                    i--;
                }
            }
        }
        return coachBeanList;
    }

    /**
     * Appends markers to the existing markers list without clearing the map; refreshMarkers clears
     * both before calling it.
     */
    private void addCoachMarkers(final ArrayList<CoachBean> coachBeanList) {
        LocationBean tmpLoc;
        for (int i = 0; i < coachBeanList.size(); i++) {
            tmpLoc = new LocationBean();
            tmpLoc = coachBeanList.get(i).getLocation();
            // Coaches without a location get no marker, which is why marker indexes can run behind
            // coach indexes.
            if (tmpLoc != null) {
                // LocationBean y is used as latitude and x as longitude.
                LatLng point = new LatLng(tmpLoc.getY(), tmpLoc.getX());
                MarkerOptions option = new MarkerOptions()
                        .position(point)
                        .icon(coachMarkerIcon)
                        .perspective(true);
                Marker marker = (Marker) baiduMap.addOverlay(option);
                this.markers.add(marker);
            }
        }
    }

    private void initLocation() {
        // Listeners and the hidden controls are set up before the map is centred on defaultLatLng
        // and before the location client starts delivering fixes.
        this.setupMapListeners();
        hideMapControls();
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(defaultLatLng);//更新地图的状态
        baiduMap.setMapStatus(statusUpdate);
        baiduMap.setMyLocationEnabled(true);
        BitmapDescriptor desc = BitmapDescriptorFactory.fromResource(R.mipmap.gps_mark);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, desc));
        //Location Client Options 设置定位
        locationClient = new LocationClient(getActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Fixes are delivered to HomePageNewLocationListener, which holds this fragment.
        locationClient.registerLocationListener(new HomePageNewLocationListener(this));
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);   //设置定位模式
        option.setCoorType("bd09ll");    //返回的定位结果是百度经纬度
        option.setScanSpan(2000);    //设置发起定位请求的间隔时间为2000ms
        option.setIsNeedAddress(true);   //返回的定位结果包含地址信息
        option.setOpenGps(true);    //设置是否使用gps
        option.setLocationNotify(true);    //设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);    //停止服务后是否在进行定位
        option.setEnableSimulateGps(false);    //设置是否需要过滤gps仿真结果
        option.setIsNeedLocationDescribe(true);   //设置是否需要位置语义化结果
        locationClient.setLocOption(option);
        // start begins the periodic requests every 2000 ms; requestLocation asks for a fix
        // immediately.
        locationClient.start();
        locationClient.requestLocation();//请求定位信息
    }

    /**
     * Each listener class receives this fragment so it can call back into its methods.
     */
    private void setupMapListeners() {
        baiduMap.setOnMapClickListener(new MapClickListener2(this));//地图的单击事件
        baiduMap.setOnMarkerClickListener(new MarkerClickListener2(this));//地图覆盖物的监听
        baiduMap.setOnMapTouchListener(new MapTouchListener2(this));//地图拖动触发的方法
        baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));//地图状态改变相关的接口
    }

    private void hideMapControls() {//隐藏放大缩小按钮
        // Hides the MapView child at index 1 only when it is an ImageView or ZoomControls, then
        // turns off the scale and zoom controls.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
    }

    /**
     * context must already be set, because the adapters are built with it; onCreateView assigns it
     * before initViews.
     */
    private void bindViews(View view) {
        locateButton = (Button) view.findViewById(R.id.btn_location);
        subTabBar = (LinearLayout) view.findViewById(R.id.markerSubTabbar);
        headerLayout = (RelativeLayout) view.findViewById(R.id.headerLayout);
        expandPanel = (RelativeLayout) view.findViewById(R.id.expandPanel);
        mapToggleLayout = (LinearLayout) view.findViewById(R.id.layers);
        searchButton = (ImageView) view.findViewById(R.id.btn_quick_search);
        filterButton = (ImageView) view.findViewById(R.id.btn_quick_filter);
        schoolListView = (XListView) view.findViewById(R.id.lv_school);
        coachListView = (XListView) view.findViewById(R.id.lv_coach);
        emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        emptyTipText = (TextView) view.findViewById(R.id.emptyTipText);
        mapDetailLayout = (LinearLayout) view.findViewById(R.id.detailsLayout);
        // The arrow and label are found by position inside their layouts, so reordering those
        // children in the layout would break these casts.
        expandArrow = (ImageView) mapToggleLayout.getChildAt(0);
        expandLabel = (TextView) mapToggleLayout.getChildAt(1);
       /*向上箭头*/
        filterArrow = (ImageView) subTabBar.getChildAt(1);
        classTypeText = (TextView) subTabBar.getChildAt(0);//类型文字
        markers = new ArrayList<>();
        classTypes = new ArrayList<>();
        gearBoxes = new ArrayList<>();
        adInfos = new ArrayList<>();
        coachCache = new HashMap();
        coachList = new ArrayList<>();
        // All lists are created before the adapters, which keep references to them, so later clear
        // and addAll calls show up through notifyDataSetChanged.
        schoolList = new ArrayList<>();
       /*得到学车类型填充的选项*/
        classAdapter = new ClassAdapter(context, classTypes, R.layout.view_listview_text_item_checked);
       /*得到学车变速箱填充选项*/
        typeAdapter = new TypeAdapter(context, gearBoxes, R.layout.view_listview_text_item_checked);
        coachAdapter = new CoachListNewAdapter(context, coachList, R.layout.view_listview_coach_item, classAdapter.getPos(), 1, null);
        schoolAdapter = new SchoolListNewAdapter(context, schoolList, R.layout.view_listview_school_item_new, 1);
        // initFilterViews must come after the adapters are built, because it attaches classAdapter
        // and typeAdapter to the grids; initPopup needs mInflater from onCreateView.
        bindMapView(view);
        initFilterViews(view);//定义地图的筛选
        initPopup();//定义popup
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.coach_default_head)
                .showImageForEmptyUri(R.drawable.coach_default_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    private void setTabSelected(boolean isSchool) {
        // Passing true activates the coach tab and sets schoolMode to false; passing false
        // activates the school tab and sets schoolMode to true.
        if (isSchool) {
            setTabStyle(context,schoolTab,false);
            setTabStyle(context,coachTab,true);
            classTypeText.setText(getText(R.string.label_subtab_school_new));
            schoolMode = false;

        } else {
            setTabStyle(context,schoolTab,true);
            setTabStyle(context,coachTab,false);
            classTypeText.setText(getText(R.string.label_subtab_school));
            schoolMode = true;
        }
    }

   /*设置drawbale*/
    public  static void setTabStyle(Context context,TextView t,boolean isActive){
         TextPaint paint=t.getPaint();
        // Active gives the normal background, bottom_text colour and fake bold; inactive gives the
        // unselected background, gray_text colour and regular weight.
        if (isActive){
           t.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layer_home_tab_left_normal));
            t.setTextColor(context.getResources().getColor(R.color.bottom_text) );
            paint.setFakeBoldText(true);
        }
        else{
            t.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.layer_home_tab_left_no_selected));
            t.setTextColor(context.getResources().getColor(R.color.gray_text) );
            paint.setFakeBoldText(false);
        }
    }

    /**
     * Loads the four marker icons once; baiduMap is taken from the MapView here, so later map
     * calls depend on this having run.
     */
    private void bindMapView(View view) {
        mapView = (MapView) view.findViewById(R.id.mapView);
        schoolMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_green);
        selectedSchoolMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_green_big);
        selectedCoachMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_red);
        coachMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_red_small);
        baiduMap = mapView.getMap();
    }

    /**
     * A student whose city code equals this value gets the class menu hidden and always goes
     * through refreshOnUserChange.
     */
    final static String cityCodeForShangHai = "330600";

    private void initPage() {
        // initLocation needs baiduMap and mapView, which bindViews has already set.
        initLocation();//初始化地图状态，请求定位信息
        cityList.addAll(loadCityList());//加载每个市的信息
        updateFilterState(false, false);
        setupCoachList();
        setupSchoolList();
        // The school tab starts styled as active, matching the initial schoolMode of true.
        setTabStyle(context,schoolTab,true);
        this.mapDetailLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        mapToggleLayout.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        subTabBar.setOnClickListener(this);
        this.emptyView.setOnClickListener(this);
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);// 注册事件
        loadMenuOrData();
    }

    /*在这里监听登出和地图的状态*/
    public void onEventMainThread(LogoutEvent event) {
        // Only results 1 and 2 close the filter panel and reload; other results are ignored.
        if (event.getResult() == 1 || event.getResult() == 2) {
            toggleFilterPanel(false);
            loadMenuOrData();
        }
    }

    public void onEventMainThread(MyMapEvent event) {
        if (event.getResult() == 1) {
            toggleFilterPanel(false);
            loadMenuOrData();
        }
    }

    /**
     * The app config is fetched only when a user and student exist, the city code differs from
     * cityCodeForShangHai and the stored coupon has status code 3; every other case goes to
     * refreshOnUserChange.
     */
    private void loadMenuOrData() {
        if (AppConstants.userAccount == null || AppConstants.student == null) {
            refreshOnUserChange();//刷新当用Account变化时
        } else if (AppConstants.student.getCityCode() != null && AppConstants.student.getCityCode().equals(cityCodeForShangHai)) {
            refreshOnUserChange();//刷新当用Account变化时
        } else {
            StudentCouponBean couponBean = PrefsStore.getCoupon(getActivity());
            if (couponBean == null) {
                refreshOnUserChange();

            } else {
                if (couponBean.getStatusCd() != 3) {
                    refreshOnUserChange();
                } else {
                    fetchMenuConfig();//获取app的配置
                }
            }
        }
    }

    /*先不加载菜单加载优惠券关于刷新标志位的设置*/
    final void refreshOnUserChange() {

        // Compares the stored coupon with MainActivity.storedCouponBean; any change resets the
        // filter menu and calls clearAndReload, and the new coupon is remembered.
        StudentCouponBean couponBean = PrefsStore.getCoupon(getActivity());//加载优惠券
        if (couponBean != null) {
            MainActivity.couponBean = PrefsStore.getCoupon(getActivity());
            // With no earlier coupon, the first coupon seen always triggers a reset and reload.
            if (MainActivity.storedCouponBean == null) {
                updateFilterState(false, false);
                MainActivity.storedCouponBean = MainActivity.couponBean;
                clearAndReload();
            } else {
                // Fields are checked in order: sid, class type, school id, coach id; the first
                // difference triggers the same reset and reload.
                if (MainActivity.couponBean.getSid() != MainActivity.storedCouponBean.getSid()) {
                    updateFilterState(false, false);//重置菜单
                    MainActivity.storedCouponBean = MainActivity.couponBean;
                    clearAndReload();
                } else {
                    if (MainActivity.couponBean.getClassType() != MainActivity.storedCouponBean.getClassType()) {
                        updateFilterState(false, false);
                        MainActivity.storedCouponBean = MainActivity.couponBean;
                        clearAndReload();
                    } else {
                        if (MainActivity.couponBean.getSchoolId() != MainActivity.storedCouponBean.getSchoolId()) {
                            updateFilterState(false, false);
                            MainActivity.storedCouponBean = MainActivity.couponBean;
                            clearAndReload();
                        } else {
                            if (MainActivity.couponBean.getCid() != MainActivity.storedCouponBean.getCid()) {
                                updateFilterState(false, false);
                                MainActivity.storedCouponBean = MainActivity.couponBean;
                                clearAndReload();
                            } else {
                                // Nothing changed, so only the validation path of
                                // updateFilterState runs and nothing is reloaded.
                                updateFilterState(true, true);
                                MainActivity.storedCouponBean = MainActivity.couponBean;
                            }
                        }
                    }
                }
            }
        } else {
            // With no coupon stored, a reload happens only if a coupon had been remembered before;
            // otherwise nothing changes.
            MainActivity.couponBean = null;
            if (MainActivity.storedCouponBean != null || MainActivity.couponBean != null) {
                MainActivity.storedCouponBean = MainActivity.couponBean;
                updateFilterState(false, false);
                clearAndReload();
            }
        }
    }

    private void fetchMenuConfig() {
        // The config comes back asynchronously through AppConfigCallback2.
        SystemApi api = new SystemApi();//加载app的版本信息
        api.checkAppVersion(new AppConfigCallback2(this));
    }

    /* 从assets中的city.txt读取所有城市*/
    private ArrayList<CityBean> loadCityList() {
        String json;
        try {
            // Reads the whole asset into a buffer sized by available() and decodes it with the
            // platform default charset.
            InputStream stream = getActivity().getAssets().open("city.txt");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            json = new String(buffer);
        } catch (IOException e) {
            // A missing or unreadable asset stops initialization with an unchecked exception.
            throw new RuntimeException(e);
        }
        ArrayList provinces = new ArrayList<>();
        ArrayList<CityBean> cities = new ArrayList<>();
        try {
            // The top-level entries are parsed as CityBean and their getS() children are
            // flattened: two entries with 3 and 4 children give 7 cities.
            provinces.addAll((ArrayList) JsonUtils.parseList(json, CityBean.class));
            for (int i = 0; i < provinces.size(); i++) {
                cities.addAll(((CityBean) provinces.get(i)).getS());
            }
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return cities;
    }

    /* 学车类型菜单是否可用*/
    private Boolean isMenuReady() {
        // True only when a user and student exist, the city code is not cityCodeForShangHai, the
        // coupon has status code 3 and the app config has a menu list; loadCoachesNear reads class
        // and gearbox ids only in that case.
        Boolean ready;
        if (AppConstants.userAccount == null) {
            ready = false;
        } else if (AppConstants.student == null) {
            ready = false;
        } else if (AppConstants.student.getCityCode() != null && AppConstants.student.getCityCode().equals(cityCodeForShangHai)) {
            ready = false;
        } else {
            StudentCouponBean couponBean = PrefsStore.getCoupon(getActivity());
            ready = couponBean != null && couponBean.getStatusCd() == 3
                    && AppConstants.appConfig != null && AppConstants.appConfig.getMenuList() != null;
        }
        return ready;
    }

    final void loadCoachDetail(String cityCode) {
        // Requests banners for the given city code through SystemApi; the result is handled by
        // AdvertCallback2.
        SystemApi api = new SystemApi();
        api.fetchCityBanners(cityCode, "2",
                new AdvertCallback2(this));
    }

    private void setupCoachList() {
        // Pull-to-refresh is enabled with a listener holding this fragment, while automatic
        // refresh on start is turned off.
        coachListView.setPullRefreshEnable(new CoachRefreshListener(this));
        coachListView.NotRefreshAtBegin();//Trigger manually
        coachListView.hideRefreshTime();
        coachListView.setAdapter(this.coachAdapter);
        this.coachListView
                .setOnItemClickListener((new CoachItemClickListener(this)));
    }

    private void setupSchoolList() {
        // Same setup as the coach list, with the school refresh and item click listeners.
        schoolListView.setPullRefreshEnable(new SchoolRefreshListener(this));
        schoolListView.NotRefreshAtBegin();
        schoolListView.hideRefreshTime();
        schoolListView.setAdapter(this.schoolAdapter);
        this.schoolListView
                .setOnItemClickListener((new SchoolItemClickListener(this)));
    }


    /**
     * Must run after classAdapter and typeAdapter exist; it also looks up noClassLayout, which
     * setupClassMenu uses.
     */
    public void initFilterViews(View view) {
        filterPanel = (LinearLayout) view.findViewById(R.id.classTypeFilterPanel);
        filterPanelMask = (LinearLayout) view.findViewById(R.id.filterPanelMask);
        classGrid = (GridView) view.findViewById(R.id.classGrid);
        typeGrid = (GridView) view.findViewById(R.id.typeGrid);
        schoolTab = (TextView) view.findViewById(R.id.schoolTabBtn);
        coachTab = (TextView) view.findViewById(R.id.coachTabBtn);
        noClassLayout = (LinearLayout) view.findViewById(R.id.noClassLayout);
        classLayout = (LinearLayout) view.findViewById(R.id.classLayout);
        typeLayout = (LinearLayout) view.findViewById(R.id.typeLayout);
        classGrid.setAdapter(classAdapter);
        typeGrid.setAdapter(typeAdapter);
        classGrid
                .setOnItemClickListener(new ClassTypeTabClickListener(this));
        typeGrid.setOnItemClickListener(new ClassTypeItemClickListener(
                this));
        filterPanel.setOnClickListener(this);
        filterPanelMask.setOnClickListener(this);
        schoolTab.setOnClickListener(this);
        coachTab.setOnClickListener(this);
    }

    /**
     * Created with the fragment instance, before any view exists.
     */
    BannerCallback bannerCallback = new AdvertClickListener(this);

    /*
                popup
     */
    @SuppressLint({"InflateParams", "NewApi"})
    public void initPopup() {
        // Inflated without a parent, so layout params from the root are not applied; sizes are set
        // in code below.
        popupView = mInflater.inflate(R.layout.activity_homepage_new_popup, null, false);
        View statusBarView= popupView.findViewById(R.id.statusBarView);//状态栏
        adView = (ImageCycleView) popupView.findViewById(R.id.icv);
        View adSpaceView= popupView.findViewById(R.id.adSpaceView);
        ImageView closeImg = (ImageView) popupView.findViewById(R.id.close_img);
        // A spacer 2 px wide and half the screen height.
        adSpaceView.setLayoutParams(new LinearLayout.LayoutParams(2, ScreenMetrics.height / 2));//设置叉叉的位置居中
        // The banner takes the full screen width and a height of 122 % of it; for a width of 1080
        // px, 1080 * 122 / 100 = 1317 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenMetrics.width, ScreenMetrics.width * 122 / 100);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);//居中
        adView.setLayoutParams(params);//设置宽度
        adView.setPoint(getActivity(), 1, 0, 0, 0,30);
        closeImg.setOnClickListener(this);
        // The status bar spacer is shown only below KitKat; on newer releases it keeps its layout
        // visibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.VISIBLE);
        }
        // -1 is MATCH_PARENT for both width and height, so the popup covers the screen.
        pop = new PopupWindow(popupView, -1, -1);
        pop.setBackgroundDrawable( getResources().getDrawable(R.drawable.popup_bg_blackalpha));//透明度
        //pop点击外边界会dismiss
        pop.setFocusable(true);
        // With a background set, focusable and outside touchable let a touch outside the content
        // dismiss the popup.
        pop.setOutsideTouchable(true);
        pop.update();
    }

    /**
     * Assigned in initFilterViews and used by setupClassMenu to show the no-class message.
     */
    private LinearLayout noClassLayout;

    /**
     * Reuses the running location client; no new client or option is created.
     */
    private void relocate() {
        locatePending = true;
        locateCenterPending = true;
        locationClient.requestLocation();
    }





    /**
     * Hides the details panel when it is VISIBLE and shows it when it is GONE; an INVISIBLE panel
     * matches neither branch, so nothing happens. changeTab controls whether hiding shows the tab
     * bar again, and resumeSlidingBar whether showing hides it.
     */
    void toggleMapDetail(Marker marker, boolean changeTab, boolean resumeSlidingBar) {
        int i;
        // 0 is View.VISIBLE.
        if (this.mapDetailLayout.getVisibility() == 0) {//如果可见就让它不可见
            this.mapDetailLayout.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_left_out_search);
            this.mapDetailLayout.startAnimation(animation);
            if (changeTab) {
                ((MainActivity) this.getActivity()).showTabBar();
            }
            // Every marker goes back to the normal icon of the current mode.
            i = 0;
            while (i < this.markers.size()) {
                if (this.schoolMode) {
                    this.markers.get(i).setIcon(this.schoolMarkerIcon);
                } else {
                    this.markers.get(i).setIcon(this.coachMarkerIcon);
                }
                i++;
            }
        } else if (this.mapDetailLayout.getVisibility() == 8) {//如果不可见就让它可见
            MapDetailsFragment mp = new MapDetailsFragment();
            Bundle bundle = new Bundle();
            i = 0;
            while (i < this.markers.size()) {
                if (this.schoolMode) {
                    if (marker == this.markers.get(i)) {
                        this.markers.get(i).setIcon(this.selectedSchoolMarkerIcon);
                        // School details are passed with class type -2.
                        bundle.putInt("classType", -2);
                        // Uses the marker index directly into mapSchools, relying on
                        // refreshMarkers adding one marker per school in list order.
                        bundle.putSerializable("listData", this.mapSchools.get(i));
                    } else {
                        this.markers.get(i).setIcon(this.schoolMarkerIcon);
                    }
                } else if (marker == this.markers.get(i)) {
                    this.markers.get(i).setIcon(this.selectedCoachMarkerIcon);
                    // Coach details carry the selected class type code, or -1 when no class types
                    // are loaded.
                    if (classTypes.size()>0){
                        bundle.putInt("classType", classTypes.get(classAdapter.getPos()).getCode());
                    }else{
                        bundle.putInt("classType", -1);
                    }
                    // The coach is found by counting only located coaches, matching how
                    // addCoachMarkers skips the rest.
                    bundle.putSerializable("listData", coachForMarker(i));
                } else {
                    this.markers.get(i).setIcon(this.coachMarkerIcon);
                }
                i++;
            }
            // If no marker matches, the bundle has no listData entry.
            mp.setArguments(bundle);
            // Replacing rather than adding keeps at most one details fragment in the container.
            getChildFragmentManager().beginTransaction().replace(R.id.detailsLayout, mp).commit();

            if (resumeSlidingBar) {
                ((MainActivity) this.getActivity()).hideTabBar();
            }
            this.mapDetailLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_right_in_search);
            this.mapDetailLayout.startAnimation(animation);
        }
    }

    /**
     * Returns the markerIndex-th coach that has a location. Example: coaches [A with location, B
     * without, C with]; index 1 skips B and returns C. Returns null when the index is past the
     * last located coach.
     */
    private CoachBean coachForMarker(int markerIndex) {
        int n = -1;
        for (CoachBean coach : this.coachList) {
            if (coach.getLocation() != null && ++n == markerIndex) {
                return coach;
            }
        }
        return null;
    }

    /////////////////////////////////////////////////////Filter Control Logic///////

    void loadGearBoxes(ClassTypeBean classTypeBean) {
        // Clears the list first, so a class type without gearbox data leaves gearBoxes empty.
        this.gearBoxes.clear();
        if (classTypeBean.getGearboxLabels() != null && classTypeBean.getGearboxCds() != null) {
            // Codes and labels are comma-separated and paired by position: codes "a,b" and labels
            // "x,y" give two beans.
            String[] gearBoxCds = classTypeBean.getGearboxCds().split(",");
            String[] gearBoxLabels = classTypeBean.getGearboxLabels().split(",");
            // If the counts differ, no gearboxes are added and typeLayout keeps its current
            // visibility.
            if (gearBoxCds.length == gearBoxLabels.length) {//每一个档位对于一个label
                int len = 0;
                while (len < gearBoxCds.length) {
                    GearBoxBean gearBoxBean = new GearBoxBean();
                    gearBoxBean.setGearboxCd(gearBoxCds[len]);
                    gearBoxBean.setGearboxLabel(gearBoxLabels[len]);
                    this.gearBoxes.add(gearBoxBean);
                    len = len + 1;
                }
                if ( this.gearBoxes.size()>0) {
                    this.typeLayout.setVisibility(View.VISIBLE);
                }else{
                    this.typeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * validation true suppresses the menu rebuild; noCache true suppresses hiding the menu for
     * cityCodeForShangHai. A missing student or city code, or any other city, rebuilds the menu
     * unless validating.
     */
    private void updateFilterState(Boolean validation, Boolean noCache) {
        if (AppConstants.student != null) {
            String cityCode = AppConstants.student.getCityCode();
            if (cityCode == null) {
                if (validation) return;
                setupClassMenu(false);
                return;
            } else if (cityCode.equals(cityCodeForShangHai)) {
                // For that city the menu is hidden, which also switches to the school tab.
                if (!noCache) setupClassMenu(true);
                return;
            }
        }
        if (validation) return;
        setupClassMenu(false);
    }

    /**
     * 根据优惠券状态显示可选的学车类型
     */
    void setupClassMenu(boolean toHide) {
        // Hiding switches to school mode and makes the sub tab bar unclickable.
        if (toHide) {
            setTabSelected(false);
            subTabBar.setClickable(false);
            filterArrow.setVisibility(View.GONE);
        } else {
            subTabBar.setClickable(true);
            filterArrow.setVisibility(View.VISIBLE);
            // Cached coach lists are dropped because the available class types may change.
            this.coachCache.clear();
            //Load coupon
            StudentCouponBean couponBean = PrefsStore.getCoupon(getActivity());
            if (couponBean != null) {
                if (couponBean.getStatusCd() == 3) {
                    //Load class menu from latest cache
                    if (AppConstants.appConfig == null || AppConstants.appConfig.getMenuList() == null) {
                        setTabSelected(false);
                        this.noClassLayout.setVisibility(View.VISIBLE);
                        this.classLayout.setVisibility(View.GONE);

                        return;
                    }
                    ArrayList<ClassTypeBean> tmpList = AppConstants.appConfig
                            .getMenuList();
                    if (tmpList == null || tmpList.size() <=0) {
                        setTabSelected(false);
                        this.noClassLayout.setVisibility(View.VISIBLE);
                        this.classLayout.setVisibility(View.GONE);
                    } else {
                        // classTypes and both positions are reset before the open types are copied
                        // in, so a stale selection never survives a rebuild.
                        this.classTypes.clear();
                        setTabSelected(true);
                        //Reset default pos for query
                        classAdapter.setPos(0);
                        typeAdapter.setPos(0);
                        this.savedClassPos = classAdapter.getPos();
                        this.savedTypePos = typeAdapter.getPos();
                        ClassTypeBean classTypeBean;
                        int i = 0;
                        while (i < tmpList.size()) {
                            classTypeBean = tmpList.get(i);
                            // Only entries whose isOpen equals "1" go into classTypes. Example:
                            // menu [A open, B closed, C open] and a coupon class type equal to C's
                            // code give classTypes [A, C] with position 1 selected.
                            if (classTypeBean.getIsOpen().equals("1")) {//如果是开通状态返回
                        	/*Select related class type*/
                                classTypes.add(classTypeBean);
                                if (couponBean.getClassType() == classTypeBean.getCode()) {
                                    classAdapter.setPos(classTypes.size() - 1);
                                    this.savedClassPos = classAdapter.getPos();
                                    loadGearBoxes(classTypes.get(classTypes.size() - 1));
                                    if (this.gearBoxes.size() > 0) {
                                        GearBoxBean gearBoxBean = this.gearBoxes.get(0);
                                        // queryKey becomes the class code and the first gearbox
                                        // code joined with an underscore; it and the label change
                                        // only when the coupon's class type matches and that type
                                        // has gearboxes.
                                        this.queryKey = String.format("%s_%s", classTypeBean.getCode(), gearBoxBean.getGearboxCd());
                                        this.classTypeText.setText(String.format("%s%s", classTypeBean.getLabel(), gearBoxBean.getGearboxLabel()));
                                        this.coachAdapter.setClassType(classTypeBean.getCode());
                                    }
                                }
                            }
                            i++;
                        }
                        this.classAdapter.notifyDataSetChanged();
                        this.typeAdapter.notifyDataSetChanged();
                        this.noClassLayout.setVisibility(View.GONE);
                        this.classLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    setTabSelected(false);
                    this.noClassLayout.setVisibility(View.VISIBLE);
                    this.classLayout.setVisibility(View.GONE);
                }
            } else {
                setTabSelected(false);
                this.noClassLayout.setVisibility(View.VISIBLE);
                this.classLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any action that opens a new view first closes a visible details panel.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_quick_search:
                if (this.mapDetailLayout.getVisibility() == 0) {
                    toggleMapDetail(null, true, true);
                }
                SearchNewActivity.launch(context);
                break;
            case R.id.btn_quick_filter:
                // The filter button toggles the ad popup.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                } else {
                    if (this.mapDetailLayout.getVisibility() == 0) {
                        toggleMapDetail(null, true, true);
                    }
                    pop.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.layers:
                if (this.mapDetailLayout.getVisibility() == 0) {
                    toggleMapDetail(null, true, true);
                }
                this.toggleExpandPanel();
                break;
            case R.id.schoolTabBtn:
                setTabSelected(false);
                // The tab switch sets queryKey to a fixed word, then refreshMarkers redraws for
                // the new mode.
                this.queryKey = "school";
                this.refreshMarkers();
                toggleFilterPanel(false);
                break;
            case R.id.coachTabBtn:
                setTabSelected(true);
                // In coach mode refreshMarkers looks up coachCache with this key and searches when
                // nothing is cached for it.
                this.queryKey = "coach";
                this.refreshMarkers();
                toggleFilterPanel(false);
                break;
            case R.id.classTypeFilterPanel:
                toggleFilterPanel(false);
                break;
            case R.id.btn_location:
                relocate();
                break;
            case R.id.markerSubTabbar:
                // The sub tab bar toggles the filter panel; opening it also closes a visible
                // details panel.
                if (this.filterPanel.getVisibility() == 0) {
                    toggleFilterPanel(false);
                } else if (this.filterPanel.getVisibility() == 8) {
                    toggleFilterPanel(true);
                    if (this.mapDetailLayout.getVisibility() == 0) {
                        toggleMapDetail(null, true, true);
                    }
                }
                break;
            case R.id.close_img:
                pop.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 控制地图扩大和缩小
     */
    private void toggleExpandPanel() {
        // Swaps the panel visibility, arrow and label; opening also shows the list that matches
        // schoolMode.
        if (this.expandPanelOpen) {
            expandPanel.setVisibility(View.GONE);
            expandArrow.setImageDrawable(getResources().getDrawable(R.mipmap.maps_arrow_right));
            expandLabel.setText(getResources().getText(R.string.label_expand_map));
            this.expandPanelOpen = false;
        } else {
            expandPanel.setVisibility(View.VISIBLE);
            if (schoolMode) {
                schoolListView.setVisibility(View.VISIBLE);
                this.coachListView.setVisibility(View.INVISIBLE);
            } else {
                schoolListView.setVisibility(View.INVISIBLE);
                this.coachListView.setVisibility(View.VISIBLE);
            }
            expandArrow.setImageDrawable(getResources().getDrawable(R.mipmap.maps_arrow_left));
            expandLabel.setText(getResources().getText(R.string.label_collapse_map));
            this.expandPanelOpen = true;
        }
    }

    /**
     * Animates only a real change: showing needs the panel GONE, hiding needs it VISIBLE.
     */
    void toggleFilterPanel(boolean toShow) {
        if (toShow) {
            if (this.filterPanel.getVisibility() == 8) {
                filterArrow.setImageDrawable(getResources().getDrawable(R.mipmap.maps_arrow_down));
                // The grids open on the positions last saved in savedClassPos and savedTypePos.
                this.classAdapter.setPos(this.savedClassPos);
                this.classAdapter.notifyDataSetChanged();
                this.typeAdapter.setPos(this.savedTypePos);
                this.typeAdapter.notifyDataSetChanged();
                Animation anim = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_top_in);
                this.filterPanel.startAnimation(anim);
                this.filterPanel.setVisibility(View.VISIBLE);
            }
        } else if (this.filterPanel.getVisibility() == 0) {
            filterArrow.setImageDrawable(getResources().getDrawable(R.mipmap.maps_arrow_up));
            Animation anim = AnimationUtils.loadAnimation(this.getActivity(), R.anim.anim_top_out);
            this.filterPanel.startAnimation(anim);
            this.filterPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 重画地图标记：驾校模式用已加载的驾校，教练模式用queryKey对应的缓存；没有数据时重新加载
     */
    final void refreshMarkers() {
        // Does nothing until bindMapView has set baiduMap.
        if (this.baiduMap != null) {
            // Removes all overlays and forgets the old markers, so the markers list matches only
            // what is drawn next.
            this.baiduMap.clear();
            this.markers.clear();
            if (this.schoolMode) {
                if (this.mapSchools != null) {
                    LocationBean tmpLoc;
                    // One marker per school in list order, which keeps marker index i matched to
                    // mapSchools index i.
                    for (int i = 0; i < this.mapSchools.size(); i++) {
                        tmpLoc = new LocationBean();
                        tmpLoc = this.mapSchools.get(i).getLocation();
                        LatLng point = new LatLng(tmpLoc.getY(), tmpLoc.getX());
                        MarkerOptions option = new MarkerOptions()
                                .position(point)
                                .icon(this.schoolMarkerIcon)
                                .perspective(true);
                        Marker marker = (Marker) baiduMap.addOverlay(option);
                        this.markers.add(marker);
                    }
                    this.schoolAdapter.notifyDataSetChanged();
                } else {
                    // Passes longitude then latitude, matching loadSchools' x and y order.
                    this.loadSchools(defaultLatLng.longitude, defaultLatLng.latitude);
                }
            } else {
                // The cached list is both drawn and copied into coachList, so map and list show
                // the same coaches in the same order.
                ArrayList<CoachBean> coaches = (ArrayList<CoachBean>) coachCache.get(this.queryKey);
                if (coaches != null) {
                    addCoachMarkers(coaches);
                    coachList.clear();
                    coachList.addAll(coaches);
                    this.coachAdapter.notifyDataSetChanged();
                } else {
                    // On a cache miss the search uses the default point, not the last known
                    // location.
                    loadCoachesNear(defaultLatLng.longitude, defaultLatLng.latitude);
                }
            }
            // After a new request the lists were just cleared, so the empty view shows until data
            // arrives.
            this.updateEmptyState();
        }
    }

    /**
     * Dropping both caches forces refreshMarkers to request fresh data for the current mode.
     */
    final void clearAndReload() {
        this.coachCache.clear();
        this.mapSchools = null;
        this.refreshMarkers();
    }

    @Override
    public void onRefresh() {
        // Calls toggleMapDetail with no marker; when the panel is visible this hides it and shows
        // the tab bar again.
        this.toggleMapDetail(null, true, true);//hideMapDetailTab
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Baidu SDK is initialized before the layout containing the MapView is inflated.
        SDKInitializer.initialize(getActivity().getApplicationContext());//加载地图的SDK
        final View view = inflater.inflate(R.layout.activity_homepage_new, null, true);
        // mInflater and context are stored before initViews, because initPopup and the adapters
        // use them.
        mInflater = inflater;
        context = this.getActivity();
        initViews(view);//初始化view相关内容
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the location updates started in initLocation when the view goes away.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the EventBus registration in initPage, so events stop reaching this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);// 注销事件
    }
}
