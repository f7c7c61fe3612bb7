/*
 * Lists two legal documents. Each row opens LawActivity with item 1 or 2, which that screen maps
 * to a title and an asset file.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;

public class LawListActivity extends BaseActivity implements View.OnClickListener {

	private TitleBar toptitle;
	private LinearLayout lawOneLayout, lawTwoLayout;
	

	private void initContactList() {
		bindViews();
		setupListeners();
	}

	private void bindViews() {
		toptitle = (TitleBar) findViewById(R.id.law_list_title_bar);
		lawOneLayout = (LinearLayout) findViewById(R.id.law_one);
		lawTwoLayout = (LinearLayout) findViewById(R.id.law_two);
	}

	private void setupListeners() {
		toptitle.bindActivity(this);
		lawOneLayout.setOnClickListener(this);
		lawTwoLayout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// These item values must match the cases handled in LawActivity.resolveTitle.
		case R.id.law_one:
			intent = new Intent(this, LawActivity.class);
			intent.putExtra("item", 1);
			startActivity(intent);
			break;
		case R.id.law_two:
			intent = new Intent(this, LawActivity.class);
			intent.putExtra("item", 2);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity_window_temp layout must contain law_list_title_bar, law_one and law_two for
		// bindViews to find them.
		setContentView(R.layout.activity_window_temp);
		initContactList();

	}

}
