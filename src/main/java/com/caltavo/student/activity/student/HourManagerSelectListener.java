/*
 * Tab selection listener for the hour-manager screen whose onTabSelected does nothing, so choosing
 * a tab has no effect here.
 */
package com.caltavo.student.activity.student;

import com.rendatro.ui.component.OnTabSelectedListener;

class HourManagerSelectListener implements OnTabSelectedListener{

	final HourManagerActivity activity;
	
	HourManagerSelectListener(HourManagerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTabSelected(int index) {
		
	}
}
