/*
 * Sends a free-text feedback message through SystemApi together with the stored student id, a
 * device description, the user token and the app version string. On submit the text is captured
 * and checked for blank. The pushing flag is set right after the first send, and after that
 * further taps only show a toast.
 */
package com.caltavo.student.activity.student;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.config.AppConstants;
import com.rendatro.config.ScreenMetrics;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.SystemApi;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar toptitle;

	private EditText feedback;
	private TextView submit;
	private LinearLayout feedbackLayout;

	/**
	 * Becomes true once a request has been issued; while it is true, submit taps show push_toast
	 * instead of sending.
	 */
	boolean pushing = false;
	/**
	 * Holds the text captured at the last submit tap, which is what submitFeedback sends.
	 */
	private String feednack = "";

	private void initContactList() {
		bindViews();
		setupListeners();
	}

	private void bindViews() {
		toptitle = (TitleBar) findViewById(R.id.feedback_title_bar);
		feedback = (EditText) findViewById(R.id.edt_content);
		feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);
		submit = (TextView) findViewById(R.id.btn_submit);
	}

	private void setupListeners() {
		toptitle.bindActivity(this);
		// Fixes the feedback area at full width and half of ScreenMetrics.height.
		feedbackLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.height
						/ 2));
		submit.setOnClickListener(this);
	}

	private void submitFeedback() {
		String studentsid = PrefsStore.getSid(this);
		// A missing student id is sent as an empty string instead of null.
		if (studentsid == null) {
			studentsid = "";
		}
		SystemApi api = new SystemApi();
		// The device field has the form "android <release>|<model>", built from
		// Build.VERSION.RELEASE and Build.MODEL.
		api.sendFeedback(studentsid, feednack,
				String.format("android %s|%s", android.os.Build.VERSION.RELEASE,
						android.os.Build.MODEL), AppConstants.userToken,
				getString(R.string.app_version),
				new FeedBackCallback(this));
		showLoadingDialog();
		progressDialog.setProgressText(getString(R.string.submit_toast));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			feednack = feedback.getText().toString();
			if (!DataUtils.isBlank(feednack)) {
				if (!pushing) {
					submitFeedback();
					// Set after the request call returns, so a tap that raced past the check could
					// still send twice only if handled before this line.
					pushing = true;
				} else {
					showToast(getString(R.string.push_toast));
				}
			} else {
				showToast(getString(R.string.input_feedback));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		context = this;

		initContactList();
	}

}
