/*
 * Declares one no-argument onRefresh method for implementers to act on.
 */
package com.caltavo.student.activity.student;

public interface CompleteCallback {

	public void onRefresh();
}
