/*
 * Shows one notice. The title comes straight from the launching intent's "title" extra. The body
 * is requested through SystemApi.fetchNotice using the "id" extra, and a loading dialog is shown
 * once the request is issued. The handler and the image getter are built with this activity.
 * content holds the Spanned body and imageGetter is the Html.ImageGetter used for its images.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.SystemApi;

//广告详情
public class AdvertDetailsActivity extends BaseActivity {
	private TitleBar titleBar;
	private TextView titleText;
	TextView contentView;
	Spanned content;
	
	@SuppressLint("HandlerLeak")
	Handler contentHandler = new AdvertDetailsHandler(this);
	Html.ImageGetter imageGetter = new AdvertImageGetter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert_details);
		initContactList();
	}

	private void initContactList() {
		findViews();
		setupViews();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar_advert);
		contentView = (TextView) findViewById(R.id.text_content);
		titleText = (TextView) findViewById(R.id.text_tital);
	}

	private void setupViews() {
		titleBar.bindActivity(this);
		setupTitle();
		loadDetails();
	}

	//设置标题
	private void setupTitle() {
		// Both values come from getExtras(), so the starting intent must carry a bundle holding
		// "title" and "id".
		titleText.setText(getIntent().getExtras().getString("title"));
		// The title is kept to about ten ems on a single line, and longer text is cut at the end
		// with an ellipsis.
		titleText.setMaxEms(10);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setSingleLine();
	}

	//公告信息
	private void loadDetails() {
		new SystemApi();
		SystemApi.fetchNotice(getIntent().getExtras().getString("id"), new AdvertDetailsCallback(this));
		showLoadingDialog();
	}
}
