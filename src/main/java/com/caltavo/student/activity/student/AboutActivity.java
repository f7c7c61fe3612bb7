/*
 * Shows the about screen: binds the title bar to this activity and fills the version label with
 * the app's version name, after a fixed Chinese label for the version number.
 */
package com.caltavo.student.activity.student;

import android.os.Bundle;
import android.widget.TextView;

import com.rendatro.helper.CommonUtils;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;

//关于我们
public class AboutActivity extends BaseActivity {
	private TextView versionText;
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initContactList();
	}

	private void initContactList() {
		findViews();
		setupViews();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		versionText = (TextView) findViewById(R.id.text_version);
	}

	private void setupViews() {
		titleBar.bindActivity(this);
		String versionName = CommonUtils.getVersionName(this);
		// The format only joins the fixed label and the version name, so a version name of 2.1
		// shows as the label followed directly by 2.1.
		versionText.setText(String.format("%s%s", "版本号：", versionName));
	}
}
