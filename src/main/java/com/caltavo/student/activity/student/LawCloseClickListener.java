/*
 * Click listener that finishes the law activity, closing that screen when its view is clicked.
 */
package com.caltavo.student.activity.student;

import android.view.View;

class LawCloseClickListener implements View.OnClickListener{

	final LawActivity activity;
	
	LawCloseClickListener(LawActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
