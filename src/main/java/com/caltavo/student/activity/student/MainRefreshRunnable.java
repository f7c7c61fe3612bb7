/*
 * Runnable that reloads the main activity's contact list by calling initContactList when run.
 */
package com.caltavo.student.activity.student;

class MainRefreshRunnable implements Runnable{

	final MainActivity activity;
	
	MainRefreshRunnable(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.initContactList();
	}
}
