/*
 * Splash screen shown at launch. onCreate makes the window full-screen and immersive with the
 * system-alert window type, then calls initContactList, which binds the splash image. It then
 * copies saved preferences into the shared AppConstants fields and starts StartActivityInitTask on
 * a new thread. gotoNextActivity opens the guide page on the first launch and the main page after
 * that. onActivityResult either closes the splash or reruns the background task.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rendatro.bean.AppConfigBean;
import com.rendatro.bean.VersionBean;
import com.rendatro.config.AppConstants;
import com.rendatro.exception.ApiException;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.JsonUtils;
import com.rendatro.helper.PrefsStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseBaseActivity;

/**
 * 
 * 启动页
 * 
 */
public class StartActivity extends BaseBaseActivity{

	/**
	 * Public static handle assigned in initData, so other code can reach this activity once it has
	 * been created.
	 */
	public static StartActivity instance = null;//当前的实例
	
	Context context2;
	/**
	 * Wall-clock milliseconds, taken in initData just before the config load and the background
	 * task start.
	 */
	long startTime;//开始时间
	
	private ImageView splashImage;//启动图
	
	private VersionBean versionBean = null;//升级信息
	
	private void initContactList(){
		initViews();
		initData();
	}

	private void initViews() {
		splashImage = (ImageView) findViewById(R.id.splashImage);
		// Shows the logo drawable while loading and for an empty URI, and caches images in memory
		// and on disk.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.app_default_picture_logo)
				.showImageForEmptyUri(R.drawable.app_default_picture_logo)
				.cacheInMemory(true)
				.cacheOnDisc(true).build();
	}
	
	private void initData(){
		instance = this;//当前Activity的实例
		context2=this;//当前Activity的上下文
		startTime = System.currentTimeMillis();//开始时间
		// Runs before startBackgroundTask, so the AppConstants fields are already filled when the
		// worker thread starts.
		loadAppConfig();//加载应用配置
		// Writes the app version name into userToken again, the same value loadAppConfig has just
		// stored.
		AppConstants.userToken = CommonUtils.getVersionName(this);
		startBackgroundTask();
		PrefsStore.clearVersionUpdate(context2);
	}
	
	/**
	 * 加载应用配置
	 */
	private void loadAppConfig(){
		AppConstants.userToken = CommonUtils.getVersionName(this);
		// This read sits outside the try, so userAccount is set even if a later read throws.
		AppConstants.userAccount = PrefsStore.getToken(this);//设置当前用户的token
		try {
			AppConstants.student = PrefsStore.getStudentInfo(this);//获取当前用户
			AppConstants.appConfig = JsonUtils.parseObject(PrefsStore.getAppConfig(this), AppConfigBean.class);//加载应用配置
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 页面跳转
	 */
	final void gotoNextActivity(){
		// The first-launch flag is cleared before navigating, so every later call takes the
		// main-page branch.
		if(PrefsStore.isFirstLogin(context2)){
			PrefsStore.setFirstLogin(context2,false);//设置是否第一次启动应用为否
			Intent intent = new Intent(context2,GuideActivity.class);//跳转到引导页面
			startActivity(intent);
		}else{
			Intent intent = new Intent(StartActivity.this,MainActivity.class);//跳转到主页面
			startActivity(intent);
		}
	}

	/**
	 * 启动后台任务
	 */
	private void startBackgroundTask(){
		// Each call starts a new thread. A request code of 1 in onActivityResult starts another
		// one.
		new Thread(new StartActivityInitTask(this)).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 closes the splash, code 1 restarts the background task, and any other code is
		// ignored.
		if(requestCode==0){
			finish();
		}else if(requestCode==1){
			startBackgroundTask();//启动后台任务
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window type and the flags that hide the navigation and status bars are set before
		// the content view is inflated.
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		setContentView(R.layout.activity_start);
		context = this;
		initContactList();
	}

}
