/*
 * Shows an evaluation QR code requested for the "rltId" extra, a minute countdown taken from the
 * "saoTime" extra, and a refresh control once the code has timed out. The countdown runnable, the
 * handler and the callback are all built with this activity. Every exit path sets remainingSeconds
 * to -1, and onDestroy also clears pending handler messages. Leaving by back or close returns
 * result 1 with the extra code=1.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.EvaluationApi;

public class ScanCodeActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout closeLayout;
	private TitleBar titleBar;
	ImageView qrImage,statusIcon;

	LinearLayout refreshLayout;
	TextView statusText;
	
	private TextView countdownText;
	
	private int countdownMinutes;
	
	private void initContactList() {
		findViews();
		initData();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		qrImage = (ImageView) findViewById(R.id.qr_image);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
		closeLayout = (LinearLayout) findViewById(R.id.close_layout);
		statusText = (TextView) findViewById(R.id.status_text);
		statusIcon = (ImageView) findViewById(R.id.status_icon);
		countdownText =(TextView) findViewById(R.id.countdown_text);
	}

	private void initData() {
		// Divides saoTime by 60 with integer math, so 150 gives 2. The countdown thread can be
		// started only once, so initData must run only once.
		countdownMinutes = getIntent().getExtras().getInt("saoTime") / 60;
		countdownThread.start();
		requestCode();
		refreshLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		countdownText.setText(String.format(getString(R.string.evaluation_countdown), String.valueOf(countdownMinutes)));
	}
	
	final void requestCode() {
		new EvaluationApi().getEvaluationStatus(getIntent().getExtras().getString("rltId"), new ScanCodeQrCallback(this));
	}
	
	/**
	 * Switches to the overtime state with a refresh icon; tapping the refresh row calls
	 * requestCode again.
	 */
	final void showRefreshable() {
		statusText.setText(getString(R.string.scan_code_overtime));
		statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.btn_page_refresh));
		refreshLayout.setClickable(true);
	}

	/**
	 * Starts at 60 and is set to -1 on back, on close and on destroy.
	 */
	int remainingSeconds = 60;
	Thread countdownThread = new Thread(new ScanCodeCountdownRunnable(this));

	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new ScanCodeHandler(this);
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("code", 1);
		setResult(1, intent);
		remainingSeconds=-1;
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_layout:
			requestCode();
			break;
		case R.id.close_layout:
			Intent intent = new Intent();
			intent.putExtra("code", 1);
			setResult(1, intent);
			remainingSeconds=-1;
			finish();
			break;
		default: 
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_code);
		initContactList();
	}

	@Override
	protected void onDestroy() {
		remainingSeconds=-1;
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
