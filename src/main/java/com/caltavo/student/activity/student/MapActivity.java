/*
 * Shows one training field on a Baidu map. The coordinates and the address come from intent
 * extras, and a red marker is placed there at zoom 16. A button pans the map back to the marker.
 * The activity forwards its onResume, onPause and onDestroy to the MapView.
 */
package com.caltavo.student.activity.student;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;

/**
 * 训练场地地图：以extra的经纬度为中心，标出该地址
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private MapView mapView;
	private ImageView centerButton;//回到场地位置
	BaiduMap baiduMap;

	/**
	 * 场地位置，dimension为纬度
	 */
	private LatLng fieldLatLng;

	/**
	 * Views must be found before initData, which uses titleBar and baiduMap.
	 */
	private void initContactList() {
		findViews();
		initData();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.map_titlebar);
		mapView = (MapView) findViewById(R.id.bmapLayout);
		centerButton = (ImageView) findViewById(R.id.map_center);
		baiduMap = mapView.getMap();
	}

	private void initData() {
		// A missing extra defaults to 0, which places the marker at latitude 0, longitude 0.
		double longitude = getIntent().getDoubleExtra("longitude", 0);
		double latitude = getIntent().getDoubleExtra("dimension", 0);
		String address = getIntent().getStringExtra("field");

		// 标题显示地址，返回关闭页面
		titleBar.setTitleName(address);
		titleBar.setOnClickListener(new MapCloseClickListener(this));

		// LatLng takes latitude first, so the order here is (dimension, longitude).
		fieldLatLng = new LatLng(latitude, longitude);
		MarkerOptions option = new MarkerOptions()
				.position(fieldLatLng)
				.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_red))
				.perspective(true);
		baiduMap.addOverlay(option);
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(fieldLatLng, 16.0F));

		centerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_center:
			// newLatLng only recenters and keeps the current zoom, so the user's zoom level is
			// kept.
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(fieldLatLng));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 地图SDK要在加载含MapView的布局之前初始化
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map);
		context = this;
		initContactList();
	}
}
