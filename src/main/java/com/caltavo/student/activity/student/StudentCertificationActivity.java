/*
 * Real-name verification form for a student. The user enters an ID number through an input dialog
 * and picks a region from a city picker. The user then picks a school from SchoolSearchActivity,
 * filtered by city, and supplies an ID photo from the camera or the gallery. Helper classes that
 * are given this activity are wired to the city picker, the input dialog, the leave dialog and the
 * update request. The save click checks that all four values are present before submit builds a
 * StudentBean and sends it through StudentApi.updateProfile. The activity is registered with
 * EventBus while alive and closes itself on a LogoutEvent.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jeesoft.widget.pickerview.CharacterPickerWindow;

import com.rendatro.bean.LogoutEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.dialog.ConfirmDialog;
import com.rendatro.dialog.InputDialog;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.FileUtils;
import com.rendatro.helper.ImageUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.TitleBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.citypicker.CityPicker;
import com.caltavo.student.api.StudentApi;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 学员实名认证页面
 * 
 */
@SuppressLint("NewApi")
public class StudentCertificationActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Neither code is assigned in this class. Whatever they hold when submit runs goes into the
	 * bean, and cityCode also filters the school search.
	 */
	String areaCode;//所在区域编码
	String cityCode;//所在城市编码
	
	/**
	 * Read from the "schoolId" extra of a request-code-3 result. It stays 0 until a school is
	 * chosen.
	 */
	private long schoolId;//驾校ID
	/**
	 * Base64 of the compressed ID photo. Validation and handleBack treat a blank value as no photo
	 * chosen.
	 */
	private String idImage;//身份证图片
	
	InputDialog inputDialog;//输入框
	private ConfirmDialog confirmDialog;//确认框
	
	private PopupWindow photoPopup;//图片选择框
	private View popupView;//选择框的根布局
	
	private TitleBar titleBar;//页面标题栏
	
	LinearLayout nameLayout;//姓名布局
	LinearLayout areaLayout;//所在地区布局
	TextView idNumberText;//身份证号
	TextView schoolText;//所在驾校
	TextView areaText;//所在地区文本框
	
	private LinearLayout backLayout;//标题栏返回布局
	private TextView submitText;//保存确认按钮
	
	private LinearLayout schoolLayout;//所在驾校布局
	
	private RelativeLayout photoLayout;//身份证图片布局
	private ImageView idImageView;//身份证图片
	
	/**
	 * Folder on external storage where the camera branch writes studentIdPic.jpg.
	 */
	private String photoDir = Environment.getExternalStorageDirectory().getPath() + "/caltavo/student_image";
	
	private File photoFile;//文件
	/**
	 * Decoded, downsampled photo shown in idImageView. recycleBitmap frees it in onDestroy.
	 */
	private Bitmap photoBitmap;//上传的图片
	
	private CharacterPickerWindow areaPicker = null;//城市选择器
	
	private StudentBean student;//实名信息
	
	/**
	 * 设置弹出框弹出后背景的透明度
	 * @param alpha
	 */
	void setWindowAlpha(float alpha) {
		// Changes the alpha of this activity's own window. The pickers call it with 0.6 just
		// before they appear, to dim the page behind them.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
	
	/**
	 * Holds the bean passed to updateProfile by the most recent submit.
	 */
	StudentBean submitBean;//更新后的详情信息
	
	/**
	 * 启动当前Activity
	 * @param fromActivity 源Activity
	 * @param name 姓名
	 * @param requestCode 请求码
	 */
	public static void start(Activity fromActivity, String name,int requestCode){
		// The "name" extra is the only source of the full name. submit reads it back from the
		// launching intent, so callers must supply it. The result returns to the caller under
		// requestCode.
		Intent intent = new Intent(fromActivity, StudentCertificationActivity.class);
		intent.putExtra("name", name);//姓名
		fromActivity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 显示区域选择窗口（地区） 
	 */
	private void showAreaPicker(View v) {
		// The picker is built once and reused. Later calls only dim the window and show it again,
		// so its callbacks are not recreated.
		if(areaPicker!=null){
			setWindowAlpha(0.6f);//设置弹出框弹出后背景的透明度
			areaPicker.showAtLocation(v, Gravity.CENTER, 0, 0);
		}else{
			areaPicker = CityPicker.createPickerWindow(this,new StudentCertificationRegionCallback(this));
			areaPicker.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			setWindowAlpha(0.6f);//设置弹出框弹出后背景的透明度
			// PopupWindow needs a background drawable for outside touches to dismiss it on older
			// Android releases.
			areaPicker.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_default_picture_logo));
			areaPicker.setFocusable(true);
			areaPicker.setOutsideTouchable(true);
			areaPicker.setOnDismissListener(new CertificationPopupDismissListener(this));//窗口关闭时的监听
			areaPicker.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
	}
	
	private void init(){
		initViews();
		initListeners();
	}
	
	private void initViews(){
		titleBar = (TitleBar) findViewById(R.id.certification_titleBar);//页面标题栏
		areaLayout = (LinearLayout) findViewById(R.id.area);
		areaText = (TextView) findViewById(R.id.areaText);
		nameLayout = (LinearLayout) findViewById(R.id.name);
		idNumberText = (TextView) findViewById(R.id.idNumberText);
		schoolLayout = (LinearLayout) findViewById(R.id.school);
		schoolText = (TextView) findViewById(R.id.schoolText);
		photoLayout = (RelativeLayout) findViewById(R.id.photoLayout);
		idImageView = (ImageView) findViewById(R.id.idImage);
		submitText = (TextView) findViewById(R.id.submitText);
		backLayout = (LinearLayout) findViewById(R.id.layout_top_left);//标题栏返回布局
		// Built here so that initListeners, which runs after initViews, can attach its listener.
		confirmDialog = new ConfirmDialog(this,getString(R.string.personal_tip_leave), getString(R.string.tip_leave), true, getString(R.string.btn_confirm), getString(R.string.btn_cancel), true);
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.app_default_loading_two)
				.showImageForEmptyUri(R.drawable.app_default_loading_two)
				.cacheInMemory(true)
				.cacheOnDisc(true).build();
	}
	
	private void initListeners(){
		initTitle();
		// Relies on confirmDialog already existing, which is why init calls initViews before
		// initListeners.
		confirmDialog.setListener(new StudentCertificationCloseListener(this));
		nameLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		schoolLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		// Paired with unregister in onDestroy. EventBus refuses a second registration of the same
		// subscriber.
		EventBus.getDefault().register(this);
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle(){
		backLayout.setOnClickListener(this);
		titleBar.setRightText(getString(R.string.btn_save));
	}
	
	/**
	 * 释放图片
	 */
	private void recycleBitmap(){
		if(photoBitmap!=null){
			photoBitmap.recycle();
			photoBitmap=null;
		}
	}
	
	/**
	 * 显示弹出框
	 */
	private void showInputDialog(){
		// A new InputDialog is built on every tap, and the old reference is simply replaced.
		if(inputDialog!=null){
			inputDialog=null;
		}
		inputDialog = new InputDialog(this, getString(R.string.student_hint_idnumber), getString(R.string.student_hint_idnumber_one));
		// ID number entry is capped at 18 characters.
		inputDialog.setMaxLength(18);
		inputDialog.setTextSize2(19.0F);
		inputDialog.setListener(new StudentCertificationSubmitListener(this));
		inputDialog.show();
	}
	
	/**
	 * 提交信息
	 */
	private void submit(){
		// The stored student supplies status, account, head URL, token and sid. The form supplies
		// the school, ID number, region and photo.
		student = PrefsStore.getStudentInfo(this);
		StudentBean studentT = new StudentBean();
		studentT.setStatusCd(student.getStatusCd());
		studentT.setFullName(getIntent().getExtras().getString("name"));
		studentT.setSchoolId(schoolId);//驾校ID
		studentT.setSchoolLabel(schoolText.getText().toString());//驾校名称文本
		studentT.setIdNumber(idNumberText.getText().toString());
		studentT.setCityCode(cityCode);//城市编码
		studentT.setAreaCode(areaCode);//区域编码
		studentT.setAreaLabel(areaText.getText().toString());//所在地区文本
		studentT.setIdImage(idImage);//图片内容
		studentT.setUserAccout(student.getUserAccout());
		studentT.setHeadUrl(student.getHeadUrl());
		studentT.setToken(student.getToken());
		studentT.setSid(student.getSid());
		submitBean = studentT;//提交的数据Bean
		StudentApi studentApi = new StudentApi();
		// The request is queued first. The loading dialog then appears, and its text is set once
		// showLoadingDialog has run.
		studentApi.updateProfile(studentT, new StudentCertificationSubmitCallback(this));
		showLoadingDialog();
		progressDialog.setProgressText(getString(R.string.student_waiting_for_submit));
	}
	
	/**
	 * 处理返回
	 */
	private void handleBack(){
		String idNumber = idNumberText.getText().toString();
		String area = areaText.getText().toString();
		String school = schoolText.getText().toString();
		// The activity closes at once only when all four values are blank. For example, a typed ID
		// number alone brings up the leave confirmation instead.
		if((DataUtils.isBlank(idNumber)) && (DataUtils.isBlank(area)) && (DataUtils.isBlank(school)) && (DataUtils.isBlank(idImage))){
			finish();
		}else{
			// The isShowing guard stops repeated back presses from stacking the same dialog.
			if(!confirmDialog.isShowing()){
				confirmDialog.show();
			}
		}
	}
	
	
	/**
	 * 初始化图片选择相关布局
	 */
	@SuppressLint("InflateParams")
	public void initContactList(){
		// Called on each tap that opens the photo chooser, so a new popup and click bindings are
		// created every time.
		popupView = getLayoutInflater().inflate(R.layout.photo_select_popup, null,false);
		TextView photographText = (TextView) popupView.findViewById(R.id.photographText);//拍照按钮
		TextView photoAlbumText = (TextView) popupView.findViewById(R.id.photoAlbumText);//相册按钮
		TextView cancelText = (TextView) popupView.findViewById(R.id.cancelText);//取消按钮
		photoPopup = new PopupWindow(popupView,WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//初始化图片选择框
		photoPopup.setAnimationStyle(R.style.popwin_anim_style);//设置弹出效果
		// Dims the page as soon as the popup is built, just before onClick shows it at the bottom.
		setWindowAlpha(0.6F);//设置弹出框弹出后背景的透明度
		photoPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_photo_bg));//初始化底层弹出框选择框背景色	
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		photoPopup.update();
		photoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		photoPopup.setOnDismissListener(new CertificationPopupDismissListener(this));//窗口关闭时的监听
		photographText.setOnClickListener(this);
		photoAlbumText.setOnClickListener(this);
		cancelText.setOnClickListener(this);	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera result. inSampleSize 2 halves both sides, so a 4000x3000 photo decodes to
		// 2000x1500, a quarter of the pixels.
		if(requestCode==1&&resultCode==Activity.RESULT_OK){//系统相机返回
			if((photoFile!=null)&&(photoFile.exists())){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				photoBitmap = BitmapFactory.decodeFile(photoFile.getPath(), options);//照相得到的图片，返回为Bitmap
				idImageView.setImageBitmap(photoBitmap);
				// The second child of photoLayout is hidden once a picture is on screen.
				photoLayout.getChildAt(1).setVisibility(View.INVISIBLE);
				// The shown bitmap is compressed with factor 3 before the Base64 string used for
				// upload is built.
				idImage = DataUtils.bitmapToBase64(ImageUtils.compressBitmap(photoBitmap, 3));
			}
		}else if(requestCode==0&&resultCode==Activity.RESULT_OK){//系统相册返回
			Uri uri = null;
			if(data!=null){
				uri = data.getData();
			}
			// With no Intent or no URI, the gallery result is ignored without a message.
			if(uri!=null){
				try {
					// Album images are decoded with the same sampling used for the camera.
					InputStream in = getContentResolver().openInputStream(uri);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					try {
						// decodeStream returns null for data it cannot decode, which leads to the
						// failure toast below. The finally block closes the stream either way.
						photoBitmap = BitmapFactory.decodeStream(in, null, options);
					} finally {
						in.close();
					}
					if(photoBitmap!=null){
						idImageView.setImageBitmap(photoBitmap);
						photoLayout.getChildAt(1).setVisibility(View.INVISIBLE);
						idImage = DataUtils.bitmapToBase64(ImageUtils.compressBitmap(photoBitmap, 3));
					}else{
						showToast(getString(R.string.tip_photo_select_failed));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast(getString(R.string.tip_photo_select_failed));
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					showToast(getString(R.string.tip_photo_select_failed));
				}
			}
		}else if((requestCode==3)&&(resultCode == Activity.RESULT_OK)){//查询驾校接口返回
			if(data!=null){
				schoolText.setText(data.getExtras().getString("schoolLabel"));
				schoolText.setVisibility(View.VISIBLE);
				// Shows the chosen school label and hides the third child of areaLayout. getLong
				// yields 0 if the extra is missing.
				areaLayout.getChildAt(2).setVisibility(View.GONE);
				schoolId = data.getExtras().getLong("schoolId");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photographText:
			// The camera path needs mounted external storage. Otherwise a toast is shown and the
			// popup still closes.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				photoFile = FileUtils.getFile(photoDir, "studentIdPic.jpg");
				// The old photo is deleted and an empty file is created, so the camera writes into
				// a fresh file at the same path.
				photoFile.delete();
				if (!photoFile.exists()) {
					try {
						photoFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						showToast(getString(R.string.tip_photo_select_failed));
						return ;
					}
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(intent, 1);
			}else{
				showToast(getString(R.string.tip_sd));
			}
			photoPopup.dismiss();
			break;
		case R.id.photoAlbumText:
			// If no app handles the pick intent, the exception is swallowed and the popup stays
			// open.
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 0);
				photoPopup.dismiss();
			} catch (ActivityNotFoundException exception) {
				
			}
			break;
		case R.id.cancelText:
			photoPopup.dismiss();
			break;
		case R.id.name://姓名
			showInputDialog();
			break;
		case R.id.area://所在地区
			showAreaPicker(v);
			break;
		case R.id.school://所在驾校
			// A region must be chosen first, because cityCode is what filters the school search.
			if(!TextUtils.isEmpty(areaText.getText().toString())){
				Intent intent = new Intent(this,SchoolSearchActivity.class);
				intent.putExtra("cityCode", cityCode);
				startActivityForResult(intent,3);
			}else{
				showToast(getString(R.string.tip_select_address));
			}
			break;
		case R.id.layout_top_left://标题栏返回
			handleBack();
			break;
		case R.id.submitText://保存
			String idNumber = idNumberText.getText().toString();
			String area = areaText.getText().toString();
			String school = schoolText.getText().toString();
			// The checks run in order: ID number, region, school, photo. Only the first missing
			// value is reported.
			if(TextUtils.isEmpty(idNumber)){
				showToast(getString(R.string.student_null_idnumber));
			}else if(TextUtils.isEmpty(area)){
				showToast(getString(R.string.student_null_area));
			}else if(TextUtils.isEmpty(school)){
				showToast(getString(R.string.student_null_school));
			}else if(TextUtils.isEmpty(idImage)){
				showToast(getString(R.string.student_null_id_image));
			}else{
				submit();
			}
			break;
		case R.id.photoLayout://身份证照片
			// Tapping the photo area toggles the chooser: it closes an open popup or builds and
			// shows a new one.
			if(photoPopup!=null&&photoPopup.isShowing()){
				photoPopup.dismiss();
			}else{
				initContactList();
				photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_certification);
		context = this;
		init();
	}
	
	@Override
	protected void onDestroy() {
		// The bitmap is freed and the EventBus subscription removed before the base class tears
		// down.
		recycleBitmap();//释放图片
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * 收到登出事件时关闭页面
	 * @param event
	 */
	public void onEventMainThread(LogoutEvent event) {
		finish();
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through handleBack. super.onKeyDown is never called, so the default key
		// handling is skipped for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return false;
	}
	
}
