/*
 * Keeps the message screen's radio tabs in step with the pager and runs deferred refreshes.
 * Selecting page 0 or 1 checks the matching radio button; if that page's pending flag is 1, its
 * LazyLoadable fragment is refreshed and the flag set to 2, so later selections skip the refresh
 * while it stays 2.
 */
package com.caltavo.student.activity.student;

import android.support.v4.view.ViewPager;

import com.caltavo.student.R;

class MessagePageChangeListener implements ViewPager.OnPageChangeListener{

	final MessageActivity activity;
	
	MessagePageChangeListener(MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		switch(arg0) {
		case 0:
			activity.tabGroup.check(R.id.id_radio_btn_common_notice);
			if(activity.pendingTab == 1) {
				((LazyLoadable) activity.fragments.get(0)).onRefresh();
				activity.pendingTab = 2;
			}
			break;
		case 1:
			activity.tabGroup.check(R.id.id_radio_btn_sys_notice);
			if(activity.pendingSubTab == 1) {
				((LazyLoadable) activity.fragments.get(1)).onRefresh();
				activity.pendingSubTab = 2;
			}
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
}
