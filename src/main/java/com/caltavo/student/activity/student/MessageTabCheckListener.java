/*
 * Maps the message screen's two radio buttons to pager pages: common notice calls
 * switchNoticeTab(true) and shows page 0, system notice calls switchNoticeTab(false) and shows
 * page 1. Other ids are ignored.
 */
package com.caltavo.student.activity.student;

import android.widget.RadioGroup;

import com.caltavo.student.R;

class MessageTabCheckListener implements RadioGroup.OnCheckedChangeListener{

	final MessageActivity activity;
	
	MessageTabCheckListener(MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case R.id.id_radio_btn_common_notice:
			activity.switchNoticeTab(true);
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.id_radio_btn_sys_notice:
			activity.switchNoticeTab(false);
			activity.viewPager.setCurrentItem(1);
			break;
		}
	}
}
