/*
 * Contract for pages that can refresh on demand and clear their data.
 */
package com.caltavo.student.activity.student;

public interface LazyLoadable {

	public void onRefresh();
	
	public void clearData();
}
