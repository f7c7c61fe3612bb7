/*
 * Shows the signed-in student's cached profile (name, account, ID, school, area, avatar and
 * certification status) and lets the student replace the avatar or start certification. The avatar
 * flow goes popup, then camera (request 1) or gallery (request 0), then system crop (request 2),
 * then a Base64 upload; tempPhotoFile and avatarBitmap carry the state between steps.
 * showStudentInfo rereads PrefsStore and runs again after a request-3 result or a refresh event.
 * EventBus registration happens at the end of setListeners and is undone in onDestroy, so the two
 * must stay paired; a logout event closes the screen.
 */
package com.caltavo.student.activity.student;

import de.greenrobot.event.EventBus;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendatro.bean.LogoutEvent;
import com.rendatro.bean.MsgExtraEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.config.AppConstants;
import com.rendatro.dialog.InputDialog;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.FileUtils;
import com.rendatro.helper.ImageUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.CircleImageView;
import com.rendatro.ui.component.TitleBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseBaseActivity;
import com.caltavo.student.api.StudentApi;

import java.io.File;
import java.io.IOException;

@SuppressLint("NewApi")
public class PersonalInformationNewActivity extends BaseBaseActivity implements View.OnClickListener {

	/**
	 * Folder for the camera output and crop source: the external storage root, then
	 * AppConstants.appDir, then "/student_image"; computed once when the activity object is built.
	 */
	private String photoDir = Environment.getExternalStorageDirectory().getPath()
			+ String.format("%s/student_image", AppConstants.appDir);
	
	private TitleBar titleBar;
	CircleImageView avatarView;
	private TextView accountView;
	private TextView statusView;
	private TextView idNumberView;
	private TextView schoolLabelView;
	private TextView areaLabelView;
	private TextView actionView;
	private LinearLayout certifiedLayout, certificationLayout;
	private RelativeLayout avatarRow,certificationRow;
	StudentBean student;
	TextView nameView;

	InputDialog photoDialog;

	private PopupWindow photoPopup;
	private View popupView;
	private File tempPhotoFile;

	/**
	 * Sets the window alpha (0 transparent, 1 opaque); initContactList passes 0.6 to dim the
	 * screen behind the photo popup.
	 */
	void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Launches this screen with the given value stored in the "type" extra.
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, PersonalInformationNewActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);

	}
	/**
	 * Holds the cropped avatar between onActivityResult and uploadAvatar; recycleBitmap frees it
	 * when the activity is destroyed.
	 */
	Bitmap avatarBitmap;

	/**
	 * Sends a profile update whose bean carries only the full name, then shows the loading dialog
	 * with the submitting text; PersonalInfoNewNameCallback gets this activity and the new name to
	 * handle the reply.
	 */
	final void submitFullName(String nickname) {
		StudentBean s = new StudentBean();
		s.setFullName(nickname);
		new StudentApi().updateProfile(s, new PersonalInfoNewNameCallback(this, nickname));
		showLoadingDialog();
		progressDialog.setProgressText(getString(R.string.common_submitting));
	}

	// ---------- Lifecycle callbacks ----------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info_new);
		// context is set before init because showStudentInfo and onClick read PrefsStore through
		// it.
		context = this;
		init();
	}

	@Override
	protected void onDestroy() {
		// Frees the avatar bitmap first; the unregister below balances the register at the end of
		// setListeners.
		recycleBitmap();
		// Unregister EventBus
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void init() {
		findViews();
		setListeners();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		avatarView = (CircleImageView) findViewById(R.id.avatar_view);
		nameView = (TextView) findViewById(R.id.name_view);
		accountView = (TextView) findViewById(R.id.account_view);
		areaLabelView = (TextView) findViewById(R.id.area_label_view);
		idNumberView = (TextView) findViewById(R.id.id_number_view);
		schoolLabelView = (TextView) findViewById(R.id.school_label_view);
		avatarRow = (RelativeLayout) findViewById(R.id.avatar_row);
		certifiedLayout = (LinearLayout) findViewById(R.id.certified_layout);
		statusView = (TextView) findViewById(R.id.status_view);
		certificationRow=(RelativeLayout) findViewById(R.id.certification_row);
		certificationLayout = (LinearLayout) findViewById(R.id.certification_layout);
		actionView = (TextView) findViewById(R.id.action_view);

		// Both the stub and the empty-URI cases use the default avatar, so a missing or
		// still-loading head image shows the stock picture; loaded images are cached in memory and
		// on disc.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_default)
				.showImageForEmptyUri(R.drawable.avatar_default).cacheInMemory(true).cacheOnDisc(true).build();

	}

	private void setListeners() {
		titleBar.bindActivity(this);
		// Runs before the click listeners are set and may call finish() when nothing is cached;
		// EventBus registration below still happens, which onDestroy relies on when it
		// unregisters.
		showStudentInfo();
		avatarView.setOnClickListener(this);
		avatarRow.setOnClickListener(this);
		certifiedLayout.setOnClickListener(this);
		certificationRow.setOnClickListener(this);
		// Register EventBus
		EventBus.getDefault().register(this);
	}

	private void showStudentInfo() {
		titleBar.setTitleName(getString(R.string.word_personal_information));
		// Rereads the cached student on every call, so calling this again after a change shows
		// fresh data; a null cache closes the screen.
		student = PrefsStore.getStudentInfo(context);
		if (student != null) {
			// Show name
			if (student.getFullName() != null) {
				nameView.setText(student.getFullName());
			}
			// Show account
			if (student.getUserAccout() != null) {
				accountView.setText(student.getUserAccout());
			}
			// Show ID
			if (student.getIdNumber() != null) {
				// Only IDs of exactly 15 or 18 characters are shown; any other length leaves the
				// view unchanged. updateStatus may then replace the text with a masked form.
				if (student.getIdNumber().length() == 15 || student.getIdNumber().length() == 18) {
					idNumberView.setText(student.getIdNumber());
				}
			}
			// Show school
			if (student.getSchoolLabel() != null) {
				schoolLabelView.setText(student.getSchoolLabel());
			}

			// Show area
			if (student.getAreaLabel() != null) {
				areaLabelView.setText(student.getAreaLabel());
			}else{
				// Area is cleared when missing, unlike the other fields, which keep whatever text
				// they already had.
				areaLabelView.setText("");
			}

			// Show student avatar
			String imageUrl = String.format("%s%s", "http://img.example/", student.getHeadUrl());
			ImageLoader.getInstance().displayImage(imageUrl, avatarView, imageOptions);
			
			// 显示认证状态
			updateStatus();
		} else {
			finish();
		}
	}
	
	/**
	 * Maps statusCd to the label and visibility: 1 (on check) and 4 (not submitted) show
	 * actionView and the fourth child of certifiedLayout and hide certificationLayout; 2 (denied)
	 * and 3 (approved) do the reverse. Any other value leaves the views as they were.
	 */
	private void updateStatus(){
		if(student.getStatusCd() == 1){
			statusView.setText(getString(R.string.personal_info_certification_on_check));
			certificationLayout.setVisibility(View.INVISIBLE);
			actionView.setVisibility(View.VISIBLE);
			certifiedLayout.getChildAt(3).setVisibility(View.VISIBLE);
		} else if(student.getStatusCd() == 2){
			statusView.setText(getString(R.string.common_certification_denied));
			certificationLayout.setVisibility(View.VISIBLE);
			actionView.setVisibility(View.INVISIBLE);
			certifiedLayout.getChildAt(3).setVisibility(View.INVISIBLE);
		} else if(student.getStatusCd() == 3){
			// For approved students the account is rewritten and the ID masked with four
			// asterisks.
			String account = student.getUserAccout();
			accountView.setText(account);
			
			String idnumber = student.getIdNumber();
			// 18-character IDs keep indices 0–9 and 14–17, so "123456789012345678" becomes
			// "1234567890****5678"; 15-character IDs keep 0–7 and 12–14, so "123456789012345"
			// becomes "12345678****345".
			if (idnumber != null && idnumber.length() == 18) {
				String result = String.format("%s%s%s", idnumber.substring(0, 10), "****",
						idnumber.substring(14, idnumber.length()));
				idNumberView.setText(result);
			} else if (idnumber != null && idnumber.length() == 15) {
				String result = String.format("%s%s%s", idnumber.substring(0, 8), "****",
						idnumber.substring(12, idnumber.length()));
				idNumberView.setText(result);
			}
			statusView.setText(getString(R.string.common_certification_approved));
			certificationLayout.setVisibility(View.VISIBLE);
			actionView.setVisibility(View.INVISIBLE);
			certifiedLayout.getChildAt(3).setVisibility(View.INVISIBLE);
		} else if(student.getStatusCd() == 4){
			statusView.setText(getString(R.string.common_certification_no_submit));
			certificationLayout.setVisibility(View.INVISIBLE);
			actionView.setVisibility(View.VISIBLE);
			certifiedLayout.getChildAt(3).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens a fresh full-name input dialog, replacing any earlier one, capped at 12 characters;
	 * PersonalInfoNewNameClickListener handles what is entered.
	 */
	private void showPhotoDialog() {
		if (photoDialog != null) {
			photoDialog = null;
		}
		photoDialog = new InputDialog(this, getString(R.string.dialog_title_full_name),
				getString(R.string.dialog_hint_input_full_name));
		photoDialog.setMaxLength(12);
		photoDialog.setListener(new PersonalInfoNewNameClickListener(this));
		photoDialog.show();
	}

	/**
	 * 释放bitmap
	 */
	private void recycleBitmap() {
		if (avatarBitmap != null) {
			avatarBitmap.recycle();
			avatarBitmap = null;
		}
	}

	/**
	 * Compresses the current avatarBitmap through ImageUtils with argument 6, Base64-encodes it
	 * and uploads it, then shows the uploading dialog; it needs a non-null avatarBitmap, which
	 * onActivityResult checks before calling.
	 */
	private void uploadAvatar() {
		new StudentApi().uploadHeadImage(DataUtils.bitmapToBase64(ImageUtils.compressBitmap(avatarBitmap, 6)),
				new PersonalInfoNewAvatarCallback(this));
		showLoadingDialog();
		progressDialog.setProgressText(getString(R.string.common_uploading_avatar));
	}

	@SuppressLint("InflateParams")
	public void initContactList() {
		popupView = getLayoutInflater().inflate(R.layout.popup_window_take_picture, null, false);
		TextView takePhotoTv = (TextView) popupView.findViewById(R.id.take_photo_tv);
		TextView pickFromGallery = (TextView) popupView.findViewById(R.id.pick_from_gallery);
		TextView cancelTv = (TextView) popupView.findViewById(R.id.cancel_tv);
		photoPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		photoPopup.setAnimationStyle(R.style.bottom_menu_animation);
		setWindowAlpha(0.6f);
		photoPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_white_rectangle));
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		photoPopup.update();
		photoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		photoPopup.setOnDismissListener(new PersonalInfoNewDismissListener(this));
		takePhotoTv.setOnClickListener(this);
		pickFromGallery.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}

	/**
	 * Starts the system crop action under request 2, asking for a 1:1, 320x320 JPEG with no bitmap
	 * returned inside the intent.
	 */
	public void cropImage(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// From API 19 the incoming URI is resolved to a file path by ImageUtils and rebuilt as a
		// file URI before cropping; older versions pass it unchanged.
		if (Build.VERSION.SDK_INT >= 19) {
			String path = ImageUtils.getPathFromUri(this, uri);
			File file = new File(path);
			uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "image/*");
		} else {
			intent.setDataAndType(uri, "image/*");
		}
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);

		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 camera, 0 gallery, 2 crop, 3 reloads the profile; each branch needs
		// RESULT_OK, so a cancelled step does nothing.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (tempPhotoFile != null && tempPhotoFile.exists()) {
				// 调用照相机返回图片文件
				new BitmapFactory.Options().inSampleSize = 2;
				// Crops photoDir/studentHeader.jpg, the same folder and name the camera output
				// file was requested with in onClick.
				cropImage(Uri.fromFile(new File(photoDir, "studentHeader.jpg")));
			}
		} else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			Uri uri = null;
			if (data != null) {
				uri = data.getData();
			}
			if (uri != null) {
				try {
					cropImage(uri);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// Cleared first so a bitmap from an earlier crop is not uploaded again when this
				// result carries none. The "data" extra is tried first, then the returned URI is
				// loaded through MediaStore; a URI without a scheme only shows a toast.
				avatarBitmap = null;
				Bundle extras = data.getExtras();
				if (extras != null) {
					avatarBitmap = (Bitmap) extras.get("data");
				}
				if (avatarBitmap == null && data.getData() != null) {
					if (data.getData().getScheme() != null) {
						try {
							avatarBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						showToast(getString(R.string.toast_personal_info_no_photo_to_select));
					}
				}

				if (avatarBitmap != null) {
					uploadAvatar();
				}
			}
		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			showStudentInfo();
		}
	}

	// ---------- Override Methods ----------
	@Override
	public void onClick(View v) {
		// Handles both the activity's own views and the popup entries built in initContactList.
		int vId = v.getId();
		switch (vId) {
		case R.id.take_photo_tv:
			// 调用照相机
			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				tempPhotoFile = FileUtils.getFile(photoDir, "studentHeader.jpg");
				tempPhotoFile.delete();
				if (!tempPhotoFile.exists()) {
					try {
						tempPhotoFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						showToast(getString(R.string.toast_personal_info_create_photo_file_failed));
						return;
					}
				}
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
				startActivityForResult(i, 1);
			} else {
				showToast(getString(R.string.toast_personal_info_no_sdcard));
			}
			photoPopup.dismiss();
			break;
		case R.id.pick_from_gallery:
			// 调用相册
			try {
				// If no app can pick images, the exception is caught and the popup stays open
				// because dismiss is skipped.
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 0);
				photoPopup.dismiss();
			} catch (ActivityNotFoundException e) {
			}
			break;
		case R.id.cancel_tv:
			photoPopup.dismiss();
			break;

		case R.id.avatar_row:
			// Tapping the avatar row opens the full-name dialog, not the photo popup.
			showPhotoDialog();
			break;
		case R.id.certified_layout:
			// Both certification rows reread the cache and open StudentCertificationActivity only
			// when status is neither 2 nor 3 and a full name is set; a missing name shows a toast,
			// and a null student or status 2 or 3 does nothing.
			student = PrefsStore.getStudentInfo(context);
			if (student != null && student.getStatusCd() != 2
					&& student.getStatusCd() != 3) {
				String nickname = student.getFullName();
				if (TextUtils.isEmpty(nickname)) {
					showToast(getString(R.string.personal_info_dialog_set_nickname_hint));
				} else {
					StudentCertificationActivity.start(PersonalInformationNewActivity.this, nickname, 3);
				}
			}
			break;
		case R.id.certification_row:
			student = PrefsStore.getStudentInfo(context);
			if (student != null && student.getStatusCd() != 2
					&& student.getStatusCd() != 3) {
				String nickname = student.getFullName();
				if (TextUtils.isEmpty(nickname)) {
					showToast(getString(R.string.personal_info_dialog_set_nickname_hint));
				} else {
					StudentCertificationActivity.start(PersonalInformationNewActivity.this, nickname, 3);
				}
			}
			break;
			
		case R.id.avatar_view:
			// The avatar image toggles the popup: one that is showing is dismissed, otherwise a
			// new one is built and shown at the bottom.
			if (photoPopup != null && photoPopup.isShowing()) {
				photoPopup.dismiss();
			} else {
				initContactList();
				photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;

		default:
			break;
		}
	}

	// ---------- Event Bus Callbacks ----------
	public void onEventMainThread(LogoutEvent logoutEvent) {
		// A logout anywhere in the app closes this screen.
		finish();
	}

	/**
	 * EventBus : 更新UI
	 */
	public void onEventMainThread(MsgExtraEvent msgExtraEvent) {
		// Only the personal-info refresh code reloads the view; other MsgExtraEvent results are
		// ignored.
		if (msgExtraEvent.getResult() == MsgExtraEvent.REFRESH_UI_PERSONAL_INFO) {
			showStudentInfo();
		}
	}
}
