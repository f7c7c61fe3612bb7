/*
 * Callback contract for reporting a failure code with its message, and for initialising the
 * contact list.
 */
package com.caltavo.student.fragment;

public interface OnResultListener {
	public void onFailure(int errCode, String msg);

	public void initContactList();
}
