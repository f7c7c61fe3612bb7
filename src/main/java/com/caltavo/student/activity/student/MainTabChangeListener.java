/*
 * Reacts to bottom tab changes in the main activity by swapping the shown fragment, then posting
 * an event for the new tab on the default EventBus. Fragments come from the activity's fragments
 * list by index, except that when a student is set with city code 330600, tab 1 uses webFragment,
 * which is refreshed each time it is switched to. Tab 1 posts a PayEvent carrying tabSelectCount,
 * tab 0 a MyMapEvent and tab 2 a FindEvent.
 */
package com.caltavo.student.activity.student;

import de.greenrobot.event.EventBus;
import android.support.v4.app.Fragment;

import com.rendatro.config.AppConstants;
import com.rendatro.bean.FindEvent;
import com.rendatro.bean.MyMapEvent;
import com.rendatro.bean.PayEvent;
import com.rendatro.ui.component.OnProgressChangedListener;

class MainTabChangeListener implements OnProgressChangedListener{

	final MainActivity activity;
	
	MainTabChangeListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(int fromIndex, int toIndex) {
		// With no student set, both tabs are always looked up in the fragments list.
		if(AppConstants.student == null) {
			activity.switchFragment(activity.fragments.get(fromIndex), activity.fragments.get(toIndex), toIndex);
		} else {
			// City 330600 shows the web fragment on tab 1
			if(AppConstants.student.getCityCode() != null && AppConstants.student.getCityCode().equals("330600")) {
				if(toIndex == 1) {
					activity.switchFragment(activity.fragments.get(fromIndex), activity.webFragment, toIndex);
					activity.webFragment.onRefresh();
				} else if(fromIndex == 1) {
					activity.switchFragment(activity.webFragment, activity.fragments.get(toIndex), toIndex);
				} else {
					activity.switchFragment(activity.fragments.get(fromIndex), activity.fragments.get(toIndex), toIndex);
				}
			} else {
				activity.switchFragment(activity.fragments.get(fromIndex), activity.fragments.get(toIndex), toIndex);
			}
		}
		
		// Tabs other than 0, 1 and 2 post no event.
		if(toIndex == 1) {
			EventBus.getDefault().post(new PayEvent(MainActivity.tabSelectCount));
		} else if(toIndex == 0){
			EventBus.getDefault().post(new MyMapEvent(1));
		} else if(toIndex == 2){
			EventBus.getDefault().post(new FindEvent(1));
		}
	}
}
