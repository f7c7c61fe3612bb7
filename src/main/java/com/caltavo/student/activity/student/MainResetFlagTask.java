/*
 * Timer task that sets the static MainActivity.exitPending flag back to false when it fires.
 */
package com.caltavo.student.activity.student;

import java.util.TimerTask;

class MainResetFlagTask extends TimerTask{
	
	final MainActivity activity;
	
	MainResetFlagTask(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MainActivity.exitPending = false;
	}
}
