/*
 * Drives a home screen built from a Baidu map with markers, a swipeable list pager and a sliding
 * details pager, all fed from cached result lists keyed by an int type: 0 for schools, 1 to 6 for
 * coach queries. onCreateView initializes the map SDK, binds views and adapters, then initPage
 * starts location updates, builds the tab bars for the student's city and coupon, wires listeners
 * and registers with EventBus. showMarkers draws the cache for a type or starts a SchoolApi query
 * when that cache is null, and reloadCurrentPage empties every cache first. syncStudentState
 * compares the stored coupon with the one last recorded in MainActivity statics to decide whether
 * tabs or data are rebuilt.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.rendatro.bean.ADInfo;
import com.rendatro.bean.CityBean;
import com.rendatro.bean.ClassTypeBean;
import com.rendatro.bean.CoachBean;
import com.rendatro.bean.LocationBean;
import com.rendatro.bean.LogoutEvent;
import com.rendatro.bean.MyMapEvent;
import com.rendatro.bean.SchoolBean;
import com.rendatro.bean.StudentBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.config.AppConstants;
import com.rendatro.config.ScreenMetrics;
import com.rendatro.exception.ApiException;
import com.rendatro.ui.component.BannerCallback;
import com.rendatro.ui.component.ImageCycleView;
import com.rendatro.ui.component.NavTabBar;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.ui.component.WrapContentHeightViewPager;
import com.rendatro.helper.JsonUtils;
import com.rendatro.helper.PrefsStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.SearchNewActivity;
import com.caltavo.student.api.SchoolApi;
import com.caltavo.student.api.SystemApi;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serves as click listener for its own views and the popup close button; CompleteCallback supplies
 * onRefresh, which here only closes the details panel.
 */
public class HomePageFragment extends BaseFragment implements
		OnClickListener, com.caltavo.student.activity.student.CompleteCallback {

	/**
	 * Public and static; currentLatLng starts at the same numbers, so the map's first center in
	 * initMapAndLocation is this point.
	 */
	static public LatLng defaultLatLng = new LatLng(30.185951, 120.173479); // 默认坐标点
	private MapView mapView;
	private TitleBar titleBar;
	NavTabBar topTabBar;
	NavTabBar subTabBar = null;
	ViewPager listPager = null;
	BaiduMap baiduMap = null;
	BitmapDescriptor schoolMarkerIcon;
	BitmapDescriptor coachMarkerIcon;
	BitmapDescriptor plainMarkerIcon;
	BitmapDescriptor selectedMarkerIcon;
	
	WrapContentHeightViewPager detailsPager;
	/**
	 * Overlays currently drawn for selectedType; showMarkers clears it together with
	 * baiduMap.clear(), and toggleDetailsPanel walks it to reset icons.
	 */
	ArrayList<Marker> markers;
	int listIndex = 0;
	int listCount = 0;
	/**
	 * Type last drawn by showMarkers, 0 for schools and 1 to 6 for a coach cache; it picks the
	 * icon markers get back when the details panel closes.
	 */
	int selectedType;

	private ImageView searchIcon;
	private ImageView moreIcon;
	private ImageView toggleIcon;
	private Button autoLocationButton; 
	private RelativeLayout mapLayout;
	private LayoutInflater layoutInflater;

	/**
	 * Both adapters wrap lists owned by this fragment, so pages change by editing listFragments or
	 * detailFragments and then calling notifyDataSetChanged.
	 */
	HomePageFragment$MapDetailsPagerAdapter listPagerAdapter;
	HomePageFragment$MapDetailsPagerAdapter detailsPagerAdapter;
	private ArrayList<BaseFragment> listFragments;
	private ArrayList<BaseFragment> detailFragments;
	
	/**
	 * Per-type result caches: null means not fetched, which makes showMarkers start a query;
	 * reloadCurrentPage nulls all of them to force a refetch.
	 */
	ArrayList<SchoolBean> schoolList;
	
	/**
	 * Coach caches come in pairs sharing one class type: odd types are queried with ownerType 2
	 * and even types with ownerType 1, as set in queryCoachesByType.
	 */
	ArrayList<CoachBean> coachesType1;
	ArrayList<CoachBean> coachesType2;
	
	ArrayList<CoachBean> coachesType3;
	ArrayList<CoachBean> coachesType4;
	
	ArrayList<CoachBean> coachesType5;
	ArrayList<CoachBean> coachesType6;
	
	ArrayList<ADInfo> adList;
	ArrayList<ClassTypeBean> classTypes;

	private PopupWindow popupWindow;
	private View popupView;
	ImageCycleView imageCycleView;

	/**
	 * Both start true, and relocate sets them back to true before asking for a new fix.
	 */
	boolean needRelocate = true;
	boolean needRefreshMap = true;

	public LocationClient locationClient = null;
	ArrayList<CityBean> cityList;
	LatLng currentLatLng = new LatLng(30.185951, 120.173479);

	/**
	 * cityList is filled from the city.txt asset during initPage.
	 */
	public HomePageFragment() {
		cityList = new ArrayList<CityBean>();
	}

	/**
	 * bindViews must run first, because initPage uses baiduMap, the adapters and the tab bars it
	 * creates.
	 */
	private void initViews(View rootView) {
		bindViews(rootView);
		initPage();
	}

	private void bindViews(View rootView) {
		titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
		topTabBar = (NavTabBar) rootView.findViewById(R.id.tabbar_navigation);
		subTabBar = (NavTabBar) rootView.findViewById(R.id.tabbar_navigation_map);
		listPager = (ViewPager) rootView.findViewById(R.id.pager_coach_list);
		detailsPager = (WrapContentHeightViewPager) rootView.findViewById(R.id.pager_coach_details);
		searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
		moreIcon = (ImageView) rootView.findViewById(R.id.iv_more);
		toggleIcon = (ImageView) rootView.findViewById(R.id.iv_toggle);
		autoLocationButton = (Button) rootView.findViewById(R.id.button_auto_location);
		mapLayout = (RelativeLayout) rootView.findViewById(R.id.layout_map);

		listFragments = new ArrayList<BaseFragment>();
		detailFragments = new ArrayList<BaseFragment>();

		adList = new ArrayList<ADInfo>();
		classTypes = new ArrayList<ClassTypeBean>();
		
		// The child fragment manager is used because these pages live inside this fragment.
		listPagerAdapter = new HomePageFragment$MapDetailsPagerAdapter(this,
				getChildFragmentManager(), listFragments);

		detailsPagerAdapter = new HomePageFragment$MapDetailsPagerAdapter(this,
				getChildFragmentManager(), detailFragments);
		
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.cacheInMemory(true).cacheOnDisc(true).build();

		// initMap has to precede initPage, which reads baiduMap; initPopup needs layoutInflater,
		// which onCreateView sets before calling initViews.
		initMap(rootView);
		initPopup();
	}
	
	/**
	 * Rebuilds the detail pages from the cache for this type, one page per item; a null cache or a
	 * type outside 0 to 6 leaves the pager empty, and the final notify works because the adapter
	 * answers POSITION_NONE.
	 */
	void refreshDetailFragments(int type) {
		if(detailFragments.size() > 0) {
			detailFragments.clear();
		}
		
		if(type == 0) {
			addDetailFragments(schoolList, type);
		}else if(type == 1) {
			addDetailFragments(coachesType1, type);
		}else if(type == 2) {
			addDetailFragments(coachesType2, type);
		}else if(type == 3) {
			addDetailFragments(coachesType3, type);
		}else if(type == 4) {
			addDetailFragments(coachesType4, type);
		}else if(type == 5) {
			addDetailFragments(coachesType5, type);
		}else if(type == 6) {
			addDetailFragments(coachesType6, type);
		}
		
		detailsPagerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The four icons are loaded once here and reused for every marker drawn later.
	 */
	private void initMap(View rootView) {
		mapView = (MapView) rootView.findViewById(R.id.bmapView);
		schoolMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_school_marker);
		selectedMarkerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.ic_school_marker_selected);
		plainMarkerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.ic_map_marker);
		coachMarkerIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.ic_coach_marker);

		baiduMap = mapView.getMap();
		markers = new ArrayList<Marker>();
	}

	/**
	 * Stops location updates and releases the map view; nulling baiduMap makes any later
	 * showMarkers call do nothing, and the unregister pairs with the register in initPage.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		locationClient.stop();
		mapView.onDestroy();
		mapView = null;
		baiduMap = null;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * MapView needs the fragment's resume and pause forwarded to it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 根据当前标签显示下方地图标签
	 * 
	 * @param type
	 *            标签类型编码
	 */
	void setupSubTabs(int type) {
		// Alpha 0 makes the bar's background fully transparent.
		subTabBar.getBackground().setAlpha(0);
		ArrayList<String> titles = new ArrayList<String>();
		// Type 0 gives two titles, types 1 and 2 the same other pair, type 3 a single title, and
		// any other type none, which leaves the bar empty.
		if (type == 0) {
			titles.add(this.getString(R.string.map_tab_type_train));
			titles.add(this.getString(R.string.map_tab_type_map));
		}else if(type == 1) {
			titles.add(this.getString(R.string.map_tab_type_type));
			titles.add(this.getString(R.string.map_tab_type_names));
		}else if(type == 2) {
			titles.add(this.getString(R.string.map_tab_type_type));
			titles.add(this.getString(R.string.map_tab_type_names));
		}else if(type == 3) {
			titles.add(this.getString(R.string.map_tab_type_train));
		}
		
		// reset drops the previous tabs before the new titles are added, and finishAdd receives
		// the screen width and the number of titles just added.
		subTabBar.reset();
		for (int i = 0; i < titles.size(); i++) {
			subTabBar.addNavChildText(titles.get(i),
					R.drawable.ic_sub_tab_background);
		}

		subTabBar.finishAdd(ScreenMetrics.width,
				R.dimen.navtabbar_hight, false, titles.size());
	}

	/**
	 * Tab setup runs before the class-type lookup below because setupCoachTabs is what fills
	 * classTypes and rebuilds listFragments.
	 */
	@SuppressLint("NewApi")
	private void initPage() {
		initMapAndLocation();

		refreshTabsForCity(false, false);
		
		setupTopTabs();
		setupListPager();
		setupDetailsPager();

		cityList.addAll(loadCityList());
		subTabBar.setOnNavTabSelectedListener(new HomePageTabListener(this));

		// Opens the list on the first of the two pages that belong to the student's class type:
		// with that code at classTypes index 1 the pager moves to page 2; the loop does not stop
		// early, so a later match wins.
		StudentBean studentBean = PrefsStore.getStudentInfo(getActivity());
		if (studentBean != null) {
			int classType = studentBean.getClassType();
			for(int i=0; i<classTypes.size(); i++) {
				if (classType == classTypes.get(i).getCode()) {
					listPager.setCurrentItem(i * 2);
				}
			}
		}

		searchIcon.setOnClickListener(this);
		toggleIcon.setOnClickListener(this);
		moreIcon.setOnClickListener(this);
		autoLocationButton.setOnClickListener(this);

		// Needed for the onEventMainThread handlers; onDestroy unregisters.
		EventBus.getDefault().register(this);
		new IntentFilter().addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// Runs last, once tabs and pagers exist, because the sync it triggers may rebuild both.
		loadDataForCity();
	}

	private void setupTopTabs() {
		topTabBar.setOnNavTabSelectedListener(new CategoryTabListener(this));
	}

	/**
	 * The search is narrowed to one school only when the stored coupon has status 3 and a nonzero
	 * school id; latitude is passed to the API before longitude, the reverse of this method's
	 * parameter order.
	 */
	void queryCoachesNearby(double longitude, double latitude) {
		String schoolId = null;
		if(PrefsStore.getCoupon(getActivity()) != null) {
			StudentCouponBean bean = PrefsStore.getCoupon(getActivity());
			if(bean.getStatusCd() == 3) {
				if(bean.getSchoolId() != 0) {
					schoolId = String.valueOf(bean.getSchoolId());
				}
			}
		}  
		
		new SchoolApi().searchNearbySchools(Double.toString(latitude), Double.toString(longitude), "100000", schoolId, new SchoolListCallback(this));
		// The loading dialog appears only while the list pager is showing, not in map mode.
		if (listPager.getVisibility() == View.VISIBLE) {
			showLoadingDialog();
		}
	}

	/**
	 * Turns a type into query filters, all left null when there is no stored coupon. The class
	 * type comes from classTypes index (type - 1) / 2, so types 2 to 6 need those entries; odd
	 * types send ownerType 2 and even ones 1, e.g. type 4 uses classTypes.get(1) with ownerType 1.
	 * Type 1 instead sends ownerType 0 and no class type while isMenuLoaded is false.
	 */
	void queryCoachesByType(double longitude, double latitude,
			int type) {
		String schoolId = null;
		String cid = null;
		String classType = null;
		String ownerType = null;

		StudentCouponBean bean = PrefsStore.getCoupon(getActivity());
		if (bean != null) {
			if (type == 1) {
				if(!isMenuLoaded()) {
					ownerType = "0";
				}else {
					classType = String.valueOf(classTypes.get(0).getCode());
					ownerType = "2";
				}
				// School and cid narrow the search only when the coupon's class type equals the
				// class type of this pair.
				if (classTypes.size() > 0 && bean.getClassType() == classTypes.get(0).getCode()) {
					schoolId = String.valueOf(bean.getSchoolId());
					cid = String.valueOf(bean.getCid());
				}
			} else if (type == 2) {
				ownerType = "1"; 
				classType = String.valueOf(classTypes.get(0).getCode());
				if (bean != null
						&& bean.getClassType() == classTypes.get(0).getCode()) {
					schoolId = String.valueOf(bean.getSchoolId());
					cid = String.valueOf(bean.getCid());
				}
			} else if (type == 3) {
				ownerType = "2";
				classType = String.valueOf(classTypes.get(1).getCode());
				if (bean != null
						&& bean.getClassType() == classTypes.get(1).getCode()) {
					schoolId = String.valueOf(bean.getSchoolId());
					cid = String.valueOf(bean.getCid());
				}
			} else if (type == 4) { 
				ownerType = "1"; 
				classType = String.valueOf(classTypes.get(1).getCode());
				if (bean != null
						&& bean.getClassType() == classTypes.get(1).getCode()) {
					schoolId = String.valueOf(bean.getSchoolId());
					cid = String.valueOf(bean.getCid());
				}
			}else if (type == 5) {
				ownerType = "2";
				classType = String.valueOf(classTypes.get(2).getCode());
				if (bean != null
						&& bean.getClassType() == classTypes.get(2).getCode()) {
					schoolId = String.valueOf(bean.getSchoolId());
					cid = String.valueOf(bean.getCid());
				}
			} else if (type == 6) { 
				ownerType = "1"; 
				classType = String.valueOf(classTypes.get(2).getCode());
				if (bean != null
						&& bean.getClassType() == classTypes.get(2).getCode()) {
					schoolId = String.valueOf(bean.getSchoolId());
					cid = String.valueOf(bean.getCid());
				}
			}
		}

		// Runs even without a coupon, in which case every filter is null.
		queryCoaches(Double.toString(latitude), Double.toString(longitude),
				schoolId, cid, classType, ownerType, type);
		if (listPager.getVisibility() == View.VISIBLE) {
			showLoadingDialog();
		}

	}

	private void queryCoaches(String latitude, String longitude, String schoolId, String cid, String classType, String ownerType, int type) {
		new SchoolApi().searchCoaches(latitude, longitude, "100000", schoolId, cid,
				classType, ownerType, new CoachListCallback(this, type));
	}
	
	/**
	 * Layout for the 330600 city: one fixed top tab, a list pager holding only the school page,
	 * and the single-title sub tab bar of type 3; a cached schoolList is pushed into the new
	 * school page at once.
	 */
	private void setupSchoolTabs() { 
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("示例驾培-绍兴版");

		topTabBar.setTextColor(Color.WHITE, Color.WHITE);			
	 	topTabBar.reset();
		for (int i = 0; i < titles.size(); i++) {
			topTabBar.addNavChildText(titles.get(i), R.drawable.ic_tab_image_denglu, R.drawable.ic_tab_background);  
		}
		topTabBar.setTextPadding(40);
		topTabBar.finishAdd(ScreenMetrics.width, 
				R.dimen.navtabbar_hight, false, titles.size());
		
		rebuildListFragments(true, 0);
		setupSubTabs(3);
		
		listPagerAdapter.notifyDataSetChanged();
		listPager.setCurrentItem(0);
		// Page 0 is a SchoolListItemFragment because rebuildListFragments(true, 0) put it first.
		if(schoolList != null) {
			((SchoolListItemFragment)(listPagerAdapter.getItem(0))).showSchools(schoolList);
		}
	}

	/**
	 * Builds one MapDetailsFragment per item, passing the type as "top" and the item as
	 * "listData"; items must be Serializable or the cast throws ClassCastException, and a null
	 * list adds nothing.
	 */
	private <T> void addDetailFragments(ArrayList<T> list, int top) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				MapDetailsFragment fragment = new MapDetailsFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("top", top);
				bundle.putSerializable("listData", (Serializable) list.get(i));
				fragment.setArguments(bundle);
				detailFragments.add(fragment);
			}
		}
	}

	/**
	 * Markers are added only for coaches that have a location, so markers matches coaches index
	 * for index only when every coach has one; LocationBean y is used as latitude and x as
	 * longitude.
	 */
	private void addCoachMarkers(ArrayList<CoachBean> coaches) {
		for (int i = 0; i < coaches.size(); i++) {
			LocationBean locationBean = new LocationBean();
			locationBean = coaches.get(i).getLocation();
			if (locationBean != null) {
				LatLng latLng = new LatLng(locationBean.getY(), locationBean
						.getX());
				Marker marker;
				OverlayOptions options;
				options = new MarkerOptions().position(latLng)
						.icon(coachMarkerIcon).perspective(true);
				marker = (Marker) baiduMap.addOverlay(options);
				markers.add(marker);
			}
		}
	}

	/**
	 * Redraws the map for one type: clears every overlay and the markers list, then draws the
	 * matching cache or, if it is null, starts the query for it. Does nothing after onDestroy has
	 * nulled baiduMap.
	 */
	void showMarkers(int type) {
		if (baiduMap != null) {
			baiduMap.clear();
			markers.clear();
			selectedType = type;
			if (type == 0) {
				if (schoolList != null) {
					for (int i = 0; i < schoolList.size(); i++) {

						LocationBean locationBean = new LocationBean();
						locationBean = schoolList.get(i).getLocation();
						LatLng latLng = new LatLng(locationBean.getY(),
								locationBean.getX());
						Marker marker;
						OverlayOptions options;
						options = new MarkerOptions().position(latLng)
								.icon(schoolMarkerIcon).perspective(true);
						marker = (Marker) baiduMap.addOverlay(options);
						markers.add(marker);
					}
				} else {
					queryCoachesNearby(currentLatLng.longitude, currentLatLng.latitude);
				}
			} else if (type == 1) {
				if (coachesType1 != null) {
					addCoachMarkers(coachesType1);
				} else {
					queryCoachesByType(currentLatLng.longitude, currentLatLng.latitude, 1);
				}
			} else if (type == 2) {
				if (coachesType2 != null) {
					addCoachMarkers(coachesType2);
				} else {
					queryCoachesByType(currentLatLng.longitude, currentLatLng.latitude, 2);
				}
			} else if (type == 3) {
				if (coachesType3 != null) {
					addCoachMarkers(coachesType3);
				} else {
					queryCoachesByType(currentLatLng.longitude, currentLatLng.latitude, 3);
				}
			} else if (type == 4) {
				if (coachesType4 != null) {
					addCoachMarkers(coachesType4);
				} else {
					queryCoachesByType(currentLatLng.longitude, currentLatLng.latitude, 4);
				}
			} else if (type == 5) {
				if (coachesType5 != null) {
					addCoachMarkers(coachesType5);
				} else {
					queryCoachesByType(currentLatLng.longitude, currentLatLng.latitude, 5);
				}
			} else if (type == 6) {
				if (coachesType6 != null) {
					addCoachMarkers(coachesType6);
				} else {
					queryCoachesByType(currentLatLng.longitude, currentLatLng.latitude, 6);
				}
			}
		}
	}

	/**
	 * Must run after initMap has set baiduMap; the my-location layer uses the ic_geo icon with
	 * direction display turned on.
	 */
	private void initMapAndLocation() {
		setMapListeners();
		hideMapControls();

		// 定义地图状态
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newLatLng(currentLatLng);
		baiduMap.setMapStatus(mapStatusUpdate);
		baiduMap.setMyLocationEnabled(true);

		BitmapDescriptor currentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.ic_geo);
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, currentMarker));

		// The application context keeps the client independent of the activity, and the listener
		// is registered before start so the first result reaches it.
		locationClient = new LocationClient(getActivity()
				.getApplicationContext());
		LocationClientOption locationOption = new LocationClientOption();
		locationClient.registerLocationListener(new HomePageLocationListener(
				this));
		// 设置定位精度
		locationOption.setLocationMode(LocationMode.Hight_Accuracy);
		// 设置返回地址经纬度类型， 需在获取地址前设置才有效果
		locationOption.setCoorType("bd09ll");
		locationOption.setScanSpan(2000); // 定位时间间隔
		locationOption.setIsNeedAddress(true); // 需要地址信息

		locationOption.setOpenGps(true);
		locationOption.setLocationNotify(true);
		locationOption.setIgnoreKillProcess(true);

		locationOption.setEnableSimulateGps(false);
		locationOption.setIsNeedLocationDescribe(true);

		locationClient.setLocOption(locationOption);
		// start begins the periodic fixes; requestLocation asks for one right away on top of them.
		locationClient.start();
		locationClient.requestLocation();
	}

	private void setupListPager() {
		// Keeps up to six pages on each side alive, so moving among the coach pages does not
		// recreate them.
		listPager.setOffscreenPageLimit(6);
		listPager.setAdapter(listPagerAdapter);
		listPager.setOnPageChangeListener(new HomePageChangeListener(this));
	}

	private void setupDetailsPager() {
		detailsPager.setOffscreenPageLimit(3);
		detailsPager.setAdapter(detailsPagerAdapter);
		detailsPager.setOnPageChangeListener(new MarkerIconPageListener(this));
	}

	/**
	 * Restores both flags to their initial true values, then asks the running client for an
	 * immediate fix.
	 */
	private void relocate() {
		needRelocate = true;
		needRefreshMap = true;
		locationClient.requestLocation();
	}

	/**
	 * Relies on the MapView's internal child order: child 1 is hidden only if it is an ImageView
	 * or ZoomControls, otherwise it is left alone.
	 */
	private void hideMapControls() {
		// 隐藏百度logo
		View child = mapView.getChildAt(1);
		if (child != null
				&& (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}

		// 隐藏比例尺
		mapView.showScaleControl(false);
		// 隐藏缩放控件
		mapView.showZoomControls(false);
	}

	private void setMapListeners() {
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		baiduMap.setOnMapTouchListener(new MapTouchListener(this));
		// 对地图状态的变化的监听
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
	}

	/**
	 * True only when a user account and student exist, the student's city code is not 330600, the
	 * stored coupon has status 3, and the app config has a non-null menu list; reloadCurrentPage
	 * uses it to decide whether pager index 0 is the school page.
	 */
	final Boolean isMenuLoaded() {
		Boolean result = false;
		
		if(AppConstants.userAccount == null) {
			result = false;
		}else if(AppConstants.student == null) {
			result = false;
		}else {
			String cityCode = AppConstants.student.getCityCode();
			if(cityCode != null && cityCode.equals("330600")) {
				result = false;
			}else {
				StudentCouponBean bean = PrefsStore.getCoupon(getActivity());
						
				if(bean == null) {
					result = false;
				}else if(bean.getStatusCd() != 3) {
					result = false;
				}else if(AppConstants.appConfig == null) { 
					result = false;
				}else if(AppConstants.appConfig.getMenuList() == null) { 
					result = false;
				}else {
					result = true;
				}
			}
		}
		
		return result;
	}

	/**
	 * Hiding slides the panel down, shows MainActivity's tab bar and resets every marker to the
	 * plain icon for selectedType, undoing any highlight; showing hides the tab bar first. A panel
	 * that is INVISIBLE matches neither branch, and the host activity must be a MainActivity for
	 * the casts.
	 */
	final void toggleDetailsPanel() {
		if (detailsPager.getVisibility() == View.VISIBLE) {
			detailsPager.setVisibility(View.GONE);
			// 加载动画
			Animation animation = AnimationUtils.loadAnimation(
					getActivity(), R.anim.translate_down_out);
			detailsPager.startAnimation(animation);
			((MainActivity) getActivity()).showTabBar();
			
			for(int i=0; i<markers.size(); i++) {
				if(selectedType == 0) {
					markers.get(i).setIcon(schoolMarkerIcon);
				}else {
					markers.get(i).setIcon(coachMarkerIcon);
				}
			}
		} else if (detailsPager.getVisibility() == View.GONE) {
			((MainActivity) getActivity()).hideTabBar();
			detailsPager.setVisibility(View.VISIBLE);
			// 加载动画
			Animation animation = AnimationUtils.loadAnimation(
					getActivity(), R.anim.translate_down_in);
			detailsPager.startAnimation(animation);
		}
	}

	/**
	 * Swaps which of the map layout and list pager is shown; INVISIBLE rather than GONE keeps both
	 * in the layout.
	 */
	private void toggleMapList() {
		if (mapLayout.getVisibility() == View.VISIBLE) {
			listPager.setVisibility(View.VISIBLE);
			toggleIcon.setImageResource(R.drawable.ic_toggle_map);
			mapLayout.setVisibility(View.INVISIBLE);
		} else {
			listPager.setVisibility(View.INVISIBLE);
			toggleIcon.setImageResource(R.drawable.ic_toggle_list);
			mapLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the whole city.txt asset using available() as its size and the platform default
	 * charset, then flattens it so each parsed top-level CityBean contributes its getS() list. A
	 * read failure becomes a RuntimeException, while a parse failure is only printed and yields an
	 * empty list.
	 */
	private ArrayList<CityBean> loadCityList() {
		String json = "";
		try {
			InputStream inputStream = getActivity().getAssets().open(
					"city.txt");
			
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			json = new String(buffer);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		ArrayList<CityBean> cityChargeList = new ArrayList<CityBean>();
		ArrayList<CityBean> tmpCityBeans = new ArrayList<CityBean>();
		try {
			tmpCityBeans.addAll((ArrayList<CityBean>) JsonUtils.parseList(
					json, CityBean.class));
			for (int i = 0; i < tmpCityBeans.size(); i++) {
				cityChargeList.addAll(tmpCityBeans.get(i).getS());
			}

		} catch (ApiException e) {
			e.printStackTrace();
		}

		return cityChargeList;
	}

	@Override
	public void onRefresh() {
		// Only closes the details panel when it is showing.
		if(detailsPager.getVisibility() == View.VISIBLE) {
			toggleDetailsPanel();
		} 
	}

	/**
	 * Drops every cache so showMarkers refetches the current type. With the menu loaded the list
	 * pager has no school page, so page n maps to type n + 1 (page 2 becomes type 3); otherwise
	 * page n is type n.
	 */
	final void reloadCurrentPage() {
	 
		schoolList = null;
		coachesType1 = null;
		coachesType2 = null;
		coachesType3 = null;
		coachesType4 = null;
		coachesType5 = null;
		coachesType6 = null;

		if(!isMenuLoaded()) {
			showMarkers(listPager.getCurrentItem());
		}else {
			showMarkers(listPager.getCurrentItem()+1);
		} 
	}
	
	/**
	 * For a student in city 330600, school tabs are built unless needLoadData is set; in every
	 * other case coach tabs are built unless refreshSubTabs is set. So (false, false) always
	 * builds one layout, (false, true) builds coach tabs outside that city and nothing in it, and
	 * (true, true) builds nothing.
	 */
	private void refreshTabsForCity(Boolean refreshSubTabs, Boolean needLoadData) {
		
		if(AppConstants.student != null) {
			String cityCode = AppConstants.student.getCityCode();
			if(cityCode == null) { 
				if (!refreshSubTabs) {
					setupCoachTabs();
				}
			}else if(cityCode.equals("330600")) {
				
				if (!needLoadData) { 
					setupSchoolTabs();
				} 
			}else {
				if (!refreshSubTabs) {
					setupCoachTabs();
				}
			}
		}else {
			if (!refreshSubTabs) {
				setupCoachTabs();
			}
		}
	}

	/**
	 * Sends the given id with a fixed "2" to fetchCityBanners; AdvertCallback receives the result.
	 */
	final void loadCoachDetail(String coachId) {
		new SystemApi().fetchCityBanners(coachId,
				"2", new AdvertCallback(this));
	}

	@Override
	@SuppressLint("InflateParams") 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The Baidu SDK has to be initialized before a layout containing a MapView is inflated.
		// With a null root the attach flag has no effect and the inflated view itself is returned;
		// layoutInflater is saved before initViews because initPopup inflates with it.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		View rootView = inflater.inflate(R.layout.pager_map_list, null, true);
		layoutInflater = inflater;
		initViews(rootView);
		return rootView; 
	}

	BannerCallback imageCycleListener =  new AdvertListener(this);

	@SuppressLint({"InflateParams", "NewApi"})
	public void initPopup() {
		popupView = layoutInflater.inflate(R.layout.popup_home, null, false);

		imageCycleView = (ImageCycleView) popupView.findViewById(R.id.ad_view);
		View horizontalLine = popupView.findViewById(R.id.view);
		ImageView closeImage = (ImageView) popupView.findViewById(R.id.im_close);

		LayoutParams hParams = new LinearLayout.LayoutParams(2,
				ScreenMetrics.height / 2);
		horizontalLine.setLayoutParams(hParams);

		RelativeLayout.LayoutParams advertParams = new RelativeLayout.LayoutParams(
				ScreenMetrics.width, 
				ScreenMetrics.width * 122 / 100);
							 
		advertParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageCycleView.setLayoutParams(advertParams);
		imageCycleView.setPoint(getActivity(), 1, 0, 0, 0, 30);
		closeImage.setOnClickListener(this); 
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	@Override
	public void onClick(View v) {
		// Switching between map and list also closes an open details panel; iv_more shows or hides
		// the popup centered on screen, and im_close sits inside the popup.
		switch (v.getId()) { 
		case R.id.iv_search:
			startActivity(new Intent(getActivity(),
					SearchNewActivity.class));
			break;

		case R.id.iv_toggle:
			toggleMapList();
			if (detailsPager.getVisibility() == View.VISIBLE) { 
				toggleDetailsPanel();
			}
			break;

		case R.id.iv_more:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
			break;
			
		case R.id.button_auto_location: 
			relocate();
			break;
			
		case R.id.im_close:
			popupWindow.dismiss();
			break;
		} 
	}

	/**
	 * EventBus delivers onEventMainThread handlers on the main thread. Results 1 and 2 refresh
	 * tabs with needLoadData set, so the 330600 city keeps its current tabs, then drop and refetch
	 * the current type.
	 */
	public void onEventMainThread(LogoutEvent event) {

		if (1 == event.getResult() || 2 == event.getResult()) {
			refreshTabsForCity(false, true);
			reloadCurrentPage();
		}
	}

	public void onEventMainThread(MyMapEvent event) {
		// Result 1 reruns the city and coupon check from initPage.
		if (1 == event.getResult()) {
			loadDataForCity();
		}
	}

	/**
	 * Compares the coupon in PrefsStore with MainActivity.storedCouponBean, the last one acted on.
	 * A coupon that vanished, a first coupon or a different sid rebuilds tabs and reloads; a
	 * changed class type, school id or cid only reloads. Each path that acts records the current
	 * coupon as the stored one.
	 */
	final void syncStudentState() {
		StudentCouponBean bean = PrefsStore.getCoupon(getActivity());
		if(bean == null) {
			MainActivity.couponBean = null; 
			// couponBean was just nulled, so this reduces to storedCouponBean != null, and a
			// second call with still no coupon does nothing.
			if(MainActivity.storedCouponBean != null || MainActivity.couponBean != null) {
				MainActivity.storedCouponBean = MainActivity.couponBean;
				refreshTabsForCity(false, false);
				reloadCurrentPage();
			}
		}else {
			MainActivity.couponBean = PrefsStore.getCoupon(getActivity()); 
			if(MainActivity.storedCouponBean == null) {
				refreshTabsForCity(false, false);
				reloadCurrentPage();
				MainActivity.storedCouponBean = MainActivity.couponBean;
			}else { 
				if (MainActivity.couponBean.getSid() != MainActivity.storedCouponBean.getSid()) {
					refreshTabsForCity(false, false);
					reloadCurrentPage();
					MainActivity.storedCouponBean = MainActivity.couponBean;
				}else if(MainActivity.couponBean.getClassType() != MainActivity.storedCouponBean.getClassType()) {
					reloadCurrentPage();
					MainActivity.storedCouponBean = MainActivity.couponBean;
				}else if(MainActivity.couponBean.getSchoolId() != MainActivity.storedCouponBean.getSchoolId()) {
					reloadCurrentPage();
					MainActivity.storedCouponBean = MainActivity.couponBean;
				}else if(MainActivity.couponBean.getCid() != MainActivity.storedCouponBean.getCid()) {
					reloadCurrentPage();
					MainActivity.storedCouponBean = MainActivity.couponBean;
				}else { 
					// With both flags true refreshTabsForCity builds no tabs, so this branch only
					// records the coupon.
					refreshTabsForCity(true, true);
					MainActivity.storedCouponBean = MainActivity.couponBean;
				} 
			}
		} 
	}

	// 首条 ownerType 为 1 时，移除其后所有 ownerType 为 1 的记录
	final void filterSchoolOwners() {
		
		// index-- after a removal re-checks the element that shifted into the freed slot, so owner
		// types [1, 2, 1, 1, 3] become [1, 2, 3]; schoolList must be non-null.
		if(schoolList.size() != 0 && schoolList.get(0).getOwnerType() == 1) {  
			for(int index = 1; index < schoolList.size(); index++) {
				if(schoolList.get(index).getOwnerType() == 1) {
					schoolList.remove(index);
					index--;
				}
			}
		} 
	}
	
	// 首条 ownerType 为 1 时，移除其后所有 ownerType 为 1 的记录
	ArrayList<CoachBean> filterCoachOwners(ArrayList<CoachBean> list) {
		
		// Edits the passed list in place and returns that same list, with the same index--
		// re-check as filterSchoolOwners.
		if(list.size() != 0 && list.get(0).getOwnerType() == 1) {
			for(int index = 1; index < list.size(); index++) {
				if(list.get(index).getOwnerType() == 1) {
					list.remove(index);
					index--;
				}
			}
		}
		
		return list;
	}
	
	/**
	 * With a status 3 coupon and a non-empty config menu, only entries whose isOpen is "1" become
	 * top tabs and classTypes, in menu order, and the list pager gets two coach pages per open
	 * class type with no school page. Every other case falls back to showNoClassTabs, and both
	 * paths end by refilling the top tab bar from titles.
	 */
	final void setupCoachTabs() { 
		
		ArrayList<String> titles = new ArrayList<String>();
		
		StudentCouponBean bean = PrefsStore.getCoupon(getActivity());
		if(bean == null) {
			showNoClassTabs(titles);
		}else {
			if(bean.getStatusCd() == 3) {
				
				if(AppConstants.appConfig == null) { 
					showNoClassTabs(titles);
				}else if(AppConstants.appConfig.getMenuList() == null) {
					showNoClassTabs(titles);
				}else {
					ArrayList<ClassTypeBean> menulist = AppConstants.appConfig.getMenuList();
					
					if(menulist != null && menulist.size() > 0) {
						classTypes.clear();
						titles.clear();
						for (int i=0; i < menulist.size(); i++) { 
							if(menulist.get(i).getIsOpen().equals("1")) {
								titles.add(menulist.get(i).getLabel());
								classTypes.add(menulist.get(i));
							}
						}
						
						topTabBar.setTextColor(Color.WHITE, -16024);	
						setupSubTabs(1);
						// Example: three open class types give six coach pages, positions 0 to 5,
						// which reloadCurrentPage maps to coach types 1 to 6.
						rebuildListFragments(false, classTypes.size() * 2);
						listPagerAdapter.notifyDataSetChanged();
						listPager.setCurrentItem(0);
						if(coachesType1 != null) {
							((CoachListItemFragment)(listPagerAdapter.getItem(0)))
									.setCoaches(coachesType1);
						}
					}else { 
						showNoClassTabs(titles);
					}
				} 
			}else {
				showNoClassTabs(titles);
			}
		}
				
		topTabBar.reset();
		topTabBar.setTextSize(18);
		topTabBar.setTextPadding(40);
		for (int i = 0; i < titles.size(); i++) {
			topTabBar.addNavChildText(titles.get(i), R.drawable.ic_tab_image_denglu, R.drawable.ic_tab_background);  
		}

		topTabBar.finishAdd(ScreenMetrics.width,
				R.dimen.navtabbar_hight, false, titles.size()); 
	}
 
	/**
	 * Fallback layout: one "no menu" top tab, the type 0 sub tabs, a school page followed by a
	 * single coach page, and an emptied classTypes, so the class-type lookup in initPage finds
	 * nothing.
	 */
	private void showNoClassTabs(ArrayList<String> titles) {
		titles.add(getString(R.string.no_menu));
		setupSubTabs(0);
		topTabBar.setTextColor(Color.WHITE, Color.WHITE);	 				
		rebuildListFragments(true, 1);
		listPagerAdapter.notifyDataSetChanged();
		listPager.setCurrentItem(0);
		classTypes.clear();
		
		if(schoolList != null) {
			((SchoolListItemFragment)(listPagerAdapter.getItem(0))).showSchools(schoolList);
		}
	}

	/**
	 * Puts the optional school page first, then length coach pages whose "position" argument
	 * counts from 0 regardless of the school page: (true, 1) gives the school page and then coach
	 * position 0.
	 */
	private void rebuildListFragments(Boolean includeSchools, int length) {
		if(listFragments.size() > 0) {
			listFragments.clear();
		}
		
		if(includeSchools) { 
			listFragments.add(new SchoolListItemFragment());
		}
		for (int i = 0; i < length; i++) {
			CoachListItemFragment listFragment = new CoachListItemFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("position", i);
			listFragment.setArguments(bundle);
			listFragments.add(listFragment);
		}
	}

	/**
	 * Goes to loadCoachList only for a logged-in user outside city 330600 whose coupon has status
	 * 3; every other case runs syncStudentState. When userAccount is set, AppConstants.student
	 * must be non-null.
	 */
	private void loadDataForCity() {

		if(AppConstants.userAccount == null) {
			syncStudentState();
		}else {
			if(AppConstants.student.getCityCode() != null && AppConstants.student.getCityCode().equals("330600")) {
				syncStudentState();
			}else {
				StudentCouponBean bean = PrefsStore.getCoupon(getActivity());
				if(bean == null) { 
					syncStudentState();
				}else {
					if(bean.getStatusCd() != 3) {
						syncStudentState();
					}else {
						loadCoachList();
					}
				}
			}
		}  
	}
	
	private void loadCoachList() {
		// Calls checkAppVersion with an AppConfigCallback bound to this fragment.
		new SystemApi().checkAppVersion(new AppConfigCallback(this));
	}
}
