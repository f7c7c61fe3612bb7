/*
 * Receives the position of a selected item through onSelect.
 */
package com.caltavo.student.activity.student;

public interface SelectListener {

	public void onSelect(int position);
}
