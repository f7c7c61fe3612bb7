/*
 * Collects free text and sends it through EvaluationApi.submitFeedback, along with the intent's
 * "typeCd" and "rltId" extras and defaultInput. A loading dialog is shown with the submitting
 * text. Blank input only raises a hint toast. Leaving by the on-screen back control or the system
 * back key both finish with RESULT_OK and an empty intent.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.config.ScreenMetrics;
import com.rendatro.helper.DataUtils;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.EvaluationApi;

//默认教练
public class CoachDefaultActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	private EditText inputEdit;
	private TextView submitText;
	private LinearLayout inputLayout;
	private LinearLayout backLayout;
	private String inputText;
	private String defaultInput = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_default);
		initContactList();
	}

	private void initContactList() {
		findViews();
		setupViews();
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar_coach_default);
		backLayout = (LinearLayout) findViewById(R.id.back);
		inputEdit = (EditText) findViewById(R.id.inputEdit);
		inputLayout = (LinearLayout) findViewById(R.id.inputLayout);
		submitText = (TextView) findViewById(R.id.submitText);
	}

	private void setupViews() {
		backLayout.setOnClickListener(this);
		// A width of -1 is MATCH_PARENT; the input area is fixed at half the screen height
		// reported by ScreenMetrics.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, ScreenMetrics.height / 2);
		inputLayout.setLayoutParams(params);
		submitText.setOnClickListener(this);
	}

	private void submitInput() {
		new EvaluationApi();
		EvaluationApi.submitFeedback(getIntent().getExtras().getString("typeCd"),
				getIntent().getExtras().getString("rltId"), inputText, defaultInput, new CoachDefaultCallback(this));
		showLoadingDialog();
		progressDialog.setProgressText(getString(R.string.load_submitting));
	}

	@Override
	public void onBackPressed() {
		// Gives the same result as the on-screen back control, so the caller gets RESULT_OK
		// however the user leaves.
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		case R.id.submitText:
			// The text is stored in inputText before the blank check because submitInput reads
			// that field, not the EditText. On a non-blank entry the method returns, which skips
			// the hint toast.
			inputText = inputEdit.getText().toString();
			if (!DataUtils.isBlank(inputText)) {
				submitInput();
				return;
			}
			showToast(getString(R.string.hint_input));
			break;
		}
	}
}
