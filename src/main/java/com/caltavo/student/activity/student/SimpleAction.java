/*
 * Single-method callback a caller implements to be told to refresh.
 */
package com.caltavo.student.activity.student;

public interface SimpleAction {

	void onRefresh();

}
