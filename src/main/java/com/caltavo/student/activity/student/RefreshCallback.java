/*
 * Declares a single onRefresh method that implementers run when asked to refresh.
 */
package com.caltavo.student.activity.student;

public interface RefreshCallback {
	
	public void onRefresh();
}
