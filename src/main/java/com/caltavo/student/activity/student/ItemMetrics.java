/*
 * Stores one list row's last seen height and top, for ScrollAlphaListener.
 */
package com.caltavo.student.activity.student;

class ItemMetrics {

	int height;
	int top;
	final ScrollAlphaListener owner;

	ItemMetrics(ScrollAlphaListener owner) {
		this.owner = owner;
		this.height = 0;
		this.top = 0;
	}
}
