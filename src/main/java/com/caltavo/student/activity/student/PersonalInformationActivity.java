/*
 * Lets a student view and edit a stored profile (name, ID number, area, driving school, avatar and
 * ID-card photo) and send it to the server through StudentApi. The activity is launched through
 * start with a "type" extra, which changes the skip button, the title and the back-key behavior.
 * onCreate binds the views, fills them from the StudentBean in PrefsStore, and locks or unlocks
 * the fields by the bean's status code. Photo picks go through a bottom popup that records its
 * target in photoSource, then through camera, gallery and crop activities whose results come back
 * in onActivityResult by request code. EventBus delivers logout and refresh events; registration
 * happens in setListeners and ends in onDestroy.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jeesoft.widget.pickerview.CharacterPickerWindow;

import com.rendatro.bean.LogoutEvent;
import com.rendatro.bean.MsgExtraEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.config.AppConstants;
import com.rendatro.ui.component.CircleImageView;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.ui.component.TitleStyle;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.FileUtils;
import com.rendatro.helper.IdCardUtils;
import com.rendatro.helper.ImageUtils;
import com.rendatro.helper.PrefsStore;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.StudentApi;
import com.caltavo.student.citypicker.CityPicker;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.util.Map;

/**
 * 个人信息
 */
@SuppressLint("NewApi")
public class  PersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Layout inflated for the photo-source popup; it is replaced each time initContactList runs.
     */
    private View popupView;
    /**
     * Most recently decoded image, shared by the avatar upload and the ID-card photo; it is
     * recycled in onDestroy.
     */
    Bitmap photoBitmap;

    /**
     * Both codes start from the stored bean and are sent unchanged by submitInfo; cityCode is also
     * passed to the school search.
     */
    String cityCode;//城市代码
    String areaCode;//区域代码
    /**
     * Starts from the stored bean and is replaced by the school search result (request 3). It is
     * sent by submitInfo and passed as a string to the evaluation screen.
     */
    private long schoolId;//驾校id
    /**
     * Base64 of the compressed ID-card photo. It stays empty until an ID photo is picked, and
     * whether it is empty is part of the submit checks.
     */
    private String idImageData;//身份证照片数据
    /**
     * External storage root, plus AppConstants.appDir, plus "/student_image"; camera shots are
     * written to fixed file names in this directory.
     */
    private String photoDir = Environment.getExternalStorageDirectory().getPath()
            + String.format("%s/student_image", AppConstants.appDir);
    private File photoFile;
    /**
     * Records which field the next picked photo goes to: 1 for the avatar, 2 for the ID-card
     * photo, and 0 before either row was tapped. onClick sets it before the popup opens.
     */
    private int photoSource = 0;
    StudentBean studentBean;
    /**
     * Copy of the profile just sent by submitInfo, while studentBean stays the version loaded from
     * PrefsStore.
     */
    StudentBean submittedBean;
    /**
     * Set to true when submitInfo starts a request; while it is true, further submit taps only
     * show a wait toast.
     */
    boolean submitting = false;

    /**
     * Area picker, built on first use by showPickerWindow and reused after that.
     */
    private CharacterPickerWindow pickerWindow = null;


    /**
     * Photo-source popup; initContactList rebuilds it each time it is opened.
     */
    private PopupWindow photoPopup;

    /**
     * Changes the alpha of the whole activity window, from 0.0 to 1.0; the popups pass 0.6 to dim
     * the screen while they show.
     */
    void setBackgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        getWindow().setAttributes(lp);
    }

    TextView schoolView;
    TextView areaView;
    private TextView headerView;
    private EditText nameEdit;
    private TextView accountView;
    private EditText  idNumberEdit;
    private ImageView idPhotoView;
    private LinearLayout headLayout;
    private LinearLayout areaLayout;
    private LinearLayout schoolLayout;
    private TextView skipView, submitView;
    CircleImageView avatarView;
    private FloatingActionButton evaluationFab;


    private TitleBar titleBar;
    private TextView hintView;
    /**
     * Every path that reads "type" calls getIntent().getExtras() directly, so the activity needs
     * an intent with extras, as this helper builds. Types 1 and 2 get special handling; any other
     * value keeps the layout defaults.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, PersonalInformationActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    /**
     * The first call builds the picker through CityPicker, with a listener that holds this
     * activity. Later calls only dim the screen and reshow the same window, so its settings are
     * applied just once.
     */
    private void showPickerWindow(View parentView){
        if (null != pickerWindow) {
            setBackgroundAlpha(0.6f);
            pickerWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            return;
        }
        pickerWindow = CityPicker.createPickerWindow(this, new PersonalInfoAreaPickerListener(this));
        pickerWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setBackgroundAlpha(0.6f);
        pickerWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.baty));
        pickerWindow.setFocusable(true);
        pickerWindow.setOutsideTouchable(true);
        // Uses the same dismiss listener class as the photo popup.
        pickerWindow.setOnDismissListener(new PersonalInfoDismissListener(this));
        pickerWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        context = this;
        setupViews();
    }

    @Override
    protected void onDestroy() {
        recycleBitmap();
        // Pairs with the register call in setListeners. That call runs even when loadStudentInfo
        // has already called finish(), so this unregister still applies then.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setupViews() {
        bindViews();
        setListeners();
    }

    private void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        headLayout = (LinearLayout) findViewById(R.id.ll_header);
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        nameEdit = (EditText) findViewById(R.id.et_name);
        accountView = (TextView) findViewById(R.id.tv_phone_number);
        areaLayout = (LinearLayout) findViewById(R.id.ll_area);
        areaView = (TextView) findViewById(R.id.tv_area);
        idNumberEdit = (EditText) findViewById(R.id.et_id_number);
        schoolLayout = (LinearLayout) findViewById(R.id.ll_school);
        schoolView = (TextView) findViewById(R.id.tv_school);
        idPhotoView = (ImageView) findViewById(R.id.iv_id_pic);
        skipView = (TextView) findViewById(R.id.tv_skip);
        submitView = (TextView) findViewById(R.id.tv_submit);
        headerView = (TextView) findViewById(R.id.tv_header);
        hintView = (TextView) findViewById(R.id.tv_hint);
        evaluationFab = (FloatingActionButton) findViewById(R.id.fab_evaluation);
        // The stub and empty-URI images are both the default icon. Memory and disk caching let the
        // avatar reload cheaply when loadStudentInfo runs again.
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.im_default_icon)
                .showImageForEmptyUri(R.drawable.im_default_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    private void setListeners() {
        titleBar.bindActivity(this);
        headLayout.setFocusable(true);
        headLayout.setFocusableInTouchMode(true);
        // The views are filled, and the activity may be finished, before any click listener is
        // attached.
        loadStudentInfo();
        skipView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        idPhotoView.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        evaluationFab.setOnClickListener(this);
        EventBus.getDefault().register(this);

    }

    /**
     * Reads the type extra to set the skip/back button and the title, then copies each non-null
     * field of the PrefsStore bean into its view and into the code fields. A refresh event runs it
     * again, so it must work on repeated calls. If no bean is stored, the activity closes.
     */
    private void loadStudentInfo() {
        initHintStyle();
        if (getIntent().getExtras().getInt("type") == 1) {
            skipView.setText(getString(R.string.skip_next));
            titleBar.setDisplayName(getString(R.string.load_success_information), TitleStyle.NO_BACK, null);
        } else if (getIntent().getExtras().getInt("type") == 2) {
            headerView.setText(getString(R.string.personal_header_text));
            skipView.setText(getString(R.string.back));
        }
        studentBean = PrefsStore.getStudentInfo(this);
        if (studentBean != null) {
            if (studentBean.getFullName() != null) {
                nameEdit.setText(studentBean.getFullName());
            }
            if (studentBean.getUserAccout() != null) {
                accountView.setText(studentBean.getUserAccout());
            }
            // Only ID numbers of 15 or 18 characters are shown; any other stored value leaves the
            // field as it was.
            if (studentBean.getIdNumber() != null && (studentBean.getIdNumber().length() == 15 || studentBean.getIdNumber().length() == 18)) {
                idNumberEdit.setText(studentBean.getIdNumber());
            }
            if (studentBean.getSchoolLabel() != null) {
                schoolView.setText(studentBean.getSchoolLabel());
            }
            if (studentBean.getAreaLabel() != null) {
                areaView.setText(studentBean.getAreaLabel());
            } else {
                // The explicit empty string matters, because the school row checks that the area
                // text is non-empty before it opens the search.
                areaView.setText("");
            }
            String headUrlStr = String.format("%s%s", "http://img.cdn.example/", studentBean.getHeadUrl());
            ImageLoader.getInstance().displayImage(headUrlStr, avatarView, imageOptions);
            cityCode = studentBean.getCityCode();
            areaCode = studentBean.getAreaCode();
            schoolId = studentBean.getSchoolId();
            // Status handling runs last so it can overwrite the texts just set, for example by
            // masking the phone and ID number.
            updateStatusUi();
        } else {
            finish();
        }
    }

    /**
     * Colors characters 7 through 10 of the hint red, because end index 11 is exclusive. The hint
     * must be at least 11 characters long, or setSpan throws. On a refresh it rebuilds from the
     * current text.
     */
    private void initHintStyle() {
        SpannableStringBuilder builder = new SpannableStringBuilder(hintView.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.BB3A32));
        builder.setSpan(redSpan, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintView.setText(builder);
    }

    /**
     * Statuses 1 and 4 unlock the form. Statuses 2 and 3 lock it and grey out the submit button
     * with a status label. Any other value leaves the views as they are.
     */
    private void updateStatusUi() {
        if (studentBean.getStatusCd() == 1) {
            enableEditing();
        } else if (studentBean.getStatusCd() == 2) {//审核中
            disableEditing();
            submitView.setText(getString(R.string.examine_status));
            submitView.setBackground(getResources().getDrawable(R.drawable.background_gray));
        } else if (studentBean.getStatusCd() == 3) {//审核通过
            disableEditing();
            String phone = studentBean.getUserAccout();
            if (phone.length() == 11) {
                // Keeps the first three and the last four characters, so "12345678901" becomes
                // "123****8901"; any other length shows the account unmasked.
                String phoneStr = String.format("%s%s%s", phone.substring(0, 3), "****", phone.substring(7, phone.length()));
                accountView.setText(phoneStr);
            }
            String idNumber = studentBean.getIdNumber();
            if (idNumber != null && idNumber.length() == 18) {
                // For 18 characters, characters 10 to 13 become four stars, and 10 + 4 + 4 = 18,
                // so the masked number keeps its length.
                String idNumberStr = String.format("%s%s%s", idNumber.substring(0, 10), "****", idNumber.substring(14, idNumber.length()));
                idNumberEdit.setText(idNumberStr);
            } else if (idNumber != null && idNumber.length() == 15) {
                // For a 15-character ID, characters 8 to 11 become four stars, so the result
                // stays 15 characters long.
                String idNumberStr = String.format("%s%s%s", idNumber.substring(0, 8), "****", idNumber.substring(12, idNumber.length()));
                idNumberEdit.setText(idNumberStr);
            }
            submitView.setText(getString(R.string.examine_success));
            submitView.setBackground(getResources().getDrawable(R.drawable.background_gray));
        } else if (studentBean.getStatusCd() == 4) {
            enableEditing();
        }
    }

    /**
     * Also resets the ID-photo view to the im_face placeholder, so the preview of a picked ID
     * photo is replaced whenever this runs, while idImageData keeps its value.
     */
    private void enableEditing() {
        nameEdit.setFocusable(true);
        nameEdit.setEnabled(true);
        idNumberEdit.setFocusable(true);
        idNumberEdit.setEnabled(true);
        schoolLayout.setFocusable(true);
        schoolLayout.setEnabled(true);
        areaLayout.setFocusable(true);
        areaLayout.setEnabled(true);
        idPhotoView.setFocusable(true);
        idPhotoView.setEnabled(true);
        submitView.setEnabled(true);
        submitView.setClickable(true);
        idPhotoView.setImageDrawable(getResources().getDrawable(R.drawable.im_face));
    }

    /**
     * Mirrors enableEditing but uses the im_face_02 image, and it also disables the submit view.
     */
    private void disableEditing() {
        nameEdit.setFocusable(false);
        nameEdit.setEnabled(false);
        idNumberEdit.setFocusable(false);
        idNumberEdit.setEnabled(false);
        schoolLayout.setFocusable(false);
        schoolLayout.setEnabled(false);
        areaLayout.setFocusable(false);
        areaLayout.setEnabled(false);
        idPhotoView.setFocusable(false);
        idPhotoView.setEnabled(false);
        submitView.setEnabled(false);
        submitView.setClickable(false);
        idPhotoView.setImageDrawable(getResources().getDrawable(R.drawable.im_face_02));
    }

    /**
     * The null check makes repeated calls harmless, and clearing the field stops later code from
     * touching a recycled bitmap.
     */
    private void recycleBitmap() {
        if (photoBitmap != null) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }

    /**
     * Compresses the cropped bitmap with ImageUtils.compressBitmap, encodes it as Base64 and sends
     * it with uploadHeadImage. The loading dialog from BaseActivity opens after the request has
     * started and shows the avatar-upload text.
     */
    private void uploadPhoto() {
        String base64 = DataUtils.bitmapToBase64(ImageUtils.compressBitmap(photoBitmap, 6));
        StudentApi api = new StudentApi();
        api.uploadHeadImage(base64, new PersonalInfoAvatarCallback(this));
        showLoadingDialog();
        progressDialog.setProgressText(getString(R.string.upload_avatar));
    }

    /**
     * Builds a fresh bean from what the views show now, plus cityCode, areaCode and schoolId; the
     * status, head URL, token and sid are carried over from the loaded bean. The account comes
     * from the accountView text, and the ID image is whatever idImageData holds, which may be
     * null.
     */
    private void submitInfo() {
        StudentBean bean = new StudentBean();
        bean.setStatusCd(studentBean.getStatusCd());
        bean.setFullName(nameEdit.getText().toString());
        bean.setSchoolId(schoolId);
        bean.setSchoolLabel(schoolView.getText().toString());
        bean.setIdNumber(idNumberEdit.getText().toString());
        bean.setCityCode(cityCode);
        bean.setAreaCode(areaCode);
        bean.setAreaLabel(areaView.getText().toString());
        bean.setIdImage(idImageData);
        bean.setUserAccout(accountView.getText().toString());
        bean.setHeadUrl(studentBean.getHeadUrl());
        bean.setToken(studentBean.getToken());
        bean.setSid(studentBean.getSid());
        // Stored before the request starts, so it already holds the submitted values when the
        // callback runs.
        submittedBean = bean;
        StudentApi api = new StudentApi();
        api.updateProfile(bean, new PersonalInfoIdCardCallback(this));
        showLoadingDialog();
        progressDialog.setProgressText(getString(R.string.upload_student_info));
    }

    /**
     * Builds a new popup on each call with three choices, whose clicks return to onClick as
     * tv_take_photIphoto, tv_take_camera and tv_cancel. The window is dimmed here, before the
     * caller shows the popup.
     */
    @SuppressLint("InflateParams")
    public void initContactList() {
        popupView = getLayoutInflater().inflate(R.layout.view_bottom, null, false);
        TextView viewPhoto = (TextView) popupView.findViewById(R.id.tv_take_photIphoto);//拍照
        TextView viewCamera = (TextView) popupView.findViewById(R.id.tv_take_camera);//从相册选择
        TextView viewCancel = (TextView) popupView.findViewById(R.id.tv_cancel);//取消
        photoPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoPopup.setAnimationStyle(R.style.style_pop);
        setBackgroundAlpha(0.6f);
        photoPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.baty));
        photoPopup.setFocusable(true);
        photoPopup.setOutsideTouchable(true);
        photoPopup.update();
        photoPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        photoPopup.setOnDismissListener(new PersonalInfoDismissListener(this));

        viewPhoto.setOnClickListener(this);
        viewCamera.setOnClickListener(this);
        viewCancel.setOnClickListener(this);
    }

    /**
     * Starts the system crop action and asks for a square 320 by 320 JPEG. On API 19 and later,
     * ImageUtils.getPathFromUri turns the URI into a file path, which is passed as a file URI.
     * Because return-data is false, the crop comes back as a URI in onActivityResult under request
     * code 2.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 19) {
            String path = ImageUtils.getPathFromUri(this, uri);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {//拍照
            if (photoFile != null && photoFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // An inSampleSize of 2 halves the width and height, so a 4000x3000 photo decodes
                // as 2000x1500, a quarter of the pixels.
                options.inSampleSize = 2;
                if (photoSource == 1) {//头像
                    // The avatar crop reads the fixed studentHeader.jpg path, the same file that
                    // photoFile points to when photoSource is 1.
                    cropImage(Uri.fromFile(new File(photoDir, "studentHeader.jpg")));
                } else if (photoSource == 2) {//身份证
                    photoBitmap = BitmapFactory.decodeFile(photoFile.getPath(), options);
                    idPhotoView.setImageBitmap(photoBitmap);
                    idImageData = DataUtils.bitmapToBase64(ImageUtils.compressBitmap(photoBitmap, 3));
                }
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {//从相册
            Uri uri = null;
            if (data != null) {
                uri = data.getData();
            }
            if (uri != null) {
                try {
                    if (photoSource == 1) {//头像
                        cropImage(uri);
                    } else if (photoSource == 2) {//身份证
                        photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        if (photoBitmap != null) {
                            idPhotoView.setImageBitmap(photoBitmap);
                            idImageData = DataUtils.bitmapToBase64(ImageUtils.compressBitmap(photoBitmap, 3));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Crop result: the bitmap is read from the returned URI and uploaded as the avatar
            // right away.
            if (data != null) {
                try {
                    photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    uploadPhoto();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                // The label and id come from the extras "schoolLabel" and "schoolId" that the
                // search screen returns.
                schoolView.setText(data.getExtras().getString("schoolLabel"));
                schoolId = data.getExtras().getLong("schoolId");
            }
        } else if (requestCode == 4 && resultCode == 1) {
            evaluationFab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_header://头像
                photoSource = 1;
                if (photoPopup != null && photoPopup.isShowing()) {
                    photoPopup.dismiss();
                } else {
                    initContactList();
                    photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.iv_id_pic://身份证照片
                photoSource = 2;
                if (photoPopup != null && photoPopup.isShowing()) {
                    photoPopup.dismiss();
                } else {
                    initContactList();
                    photoPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_skip:
                // Type 1 goes on to MainActivity with isGotoTwo set to false before closing; every
                // other type just closes.
                if (getIntent().getExtras().getInt("type") == 1) {
                    Intent intentNext = new Intent(this, MainActivity.class);
                    intentNext.putExtra("isGotoTwo", false);
                    startActivity(intentNext);
                }
                finish();
                break;
            case R.id.tv_submit:
                String name = nameEdit.getText().toString();
                String idNumber = idNumberEdit.getText().toString();
                String area = areaView.getText().toString();
                String school = schoolView.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast(getString(R.string.enter_the_user_name));
                    break;
                }

                // A name-only profile is allowed: if the ID number, area, school and ID image are
                // all empty, it is sent at once. Once any of them is filled, all four are
                // required, checked in this order, and the ID number must pass
                // IdCardUtils.validateIdCard, whose map holds the result under "validate".
                if (TextUtils.isEmpty(idNumber) && TextUtils.isEmpty(area) && TextUtils.isEmpty(school) && TextUtils.isEmpty(idImageData)) {
                    if (!submitting) {
                        submitInfo();
                        submitting = true;
                    } else {
                        showToast(getString(R.string.please_wait_a_moment));
                    }
                    break;
                }

                if (TextUtils.isEmpty(idNumber)) {
                    showToast(getString(R.string.enter_the_user_id));
                    break;
                }
                Map<String, Object> result = null;
                try {
                    result = IdCardUtils.validateIdCard(idNumber);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                boolean valid = (boolean) result.get("validate");
                if (!valid) {
                    showToast(getString(R.string.user_id_error));
                    break;
                }

                if (TextUtils.isEmpty(area)) {
                    showToast(getString(R.string.select_user_area));
                    break;
                }

                if (TextUtils.isEmpty(school)) {
                    showToast(getString(R.string.choose_your_driving));
                    break;
                }

                if (TextUtils.isEmpty(idImageData)) {
                    showToast(getString(R.string.upload_id_image));
                    break;
                }
                // Same double-submit guard as on the name-only path.
                if (!submitting) {
                    submitInfo();
                    submitting = true;
                } else {
                    showToast(getString(R.string.please_wait_a_moment));
                }

                break;
            case R.id.ll_area:
                showPickerWindow(v);
                break;
            case R.id.ll_school://驾校列表
                // The school search needs an area chosen first and receives cityCode to filter by.
                if (!TextUtils.isEmpty(areaView.getText().toString())) {
                    Intent intent = new Intent(this, SchoolSearchActivity.class);
                    intent.putExtra("cityCode",cityCode);
                    startActivityForResult(intent, 3);
                } else {
                    showToast(getString(R.string.user_area_empty_hint));
                }
                break;
            case R.id.fab_evaluation:
                // Passes schoolId as a string, and takes the label from the loaded bean rather
                // than from the school view text.
                Intent intent = new Intent(PersonalInformationActivity.this, SchoolEvaluationActivity.class);
                intent.putExtra("schoolId", String.valueOf(schoolId));
                intent.putExtra("schoolLabel",studentBean.getSchoolLabel());
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_take_photIphoto://拍照
                // The file is deleted and recreated empty under the fixed name for the current
                // target, so the camera writes a fresh file. Its file URI goes in EXTRA_OUTPUT, so
                // the photo arrives in that file rather than in the result intent.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断SD卡是否可用
                    if (photoSource == 1) {
                        photoFile = FileUtils.getFile(photoDir, "studentHeader.jpg");
                    } else if (photoSource == 2) {
                        photoFile = FileUtils.getFile(photoDir, "studentIdPic.jpg");
                    }
                    photoFile.delete();
                    if (!photoFile.exists()) {
                        try {
                            photoFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.failed_to_create_file));
                            break;
                        }
                    }
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    startActivityForResult(intentCamera, 1);
                } else {
                    showToast(getString(R.string.sdcard_not_exist));
                }
                // Reached both after the camera starts and when storage is not mounted; the
                // create-file failure path breaks before this line and leaves the popup open.
                photoPopup.dismiss();
                break;
            case R.id.tv_take_camera://从相册选择
                // If no app handles ACTION_GET_CONTENT, the exception is swallowed and the popup
                // stays open.
                try {
                    Intent intentAlbum = new Intent();
                    intentAlbum.setType("image/*");
                    intentAlbum.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intentAlbum, 0);
                    photoPopup.dismiss();
                } catch (ActivityNotFoundException e) {

                }
                break;
            case R.id.tv_cancel://取消
                photoPopup.dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getExtras().getInt("type") == 1) {

            } else if (getIntent().getExtras().getInt("type") == 2) {
                finish();
            }
        }
        return false;
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread; a logout closes this screen.
     */
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    /**
     * A refresh event rereads the stored profile and applies the status locking again.
     */
    public void onEventMainThread(MsgExtraEvent event) {
        if (event.getResult() == MsgExtraEvent.REFRESH_UI_PERSONAL_INFO) {
            loadStudentInfo();
        }
    }
}
