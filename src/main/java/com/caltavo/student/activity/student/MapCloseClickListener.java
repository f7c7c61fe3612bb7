/*
 * Click listener that finishes the map activity, closing that screen when its view is clicked.
 */
package com.caltavo.student.activity.student;

import android.view.View;

class MapCloseClickListener implements View.OnClickListener{
	
	final MapActivity activity;
	
	MapCloseClickListener(MapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
