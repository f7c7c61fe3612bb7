/*
 * Declares four void callbacks: two take a float, one takes a boolean and one takes nothing.
 */
package com.rendatro.adapter;

public interface ScrollCallback {
	void onScroll(float offset);

	void onToggle(boolean up);

	void onOffset(float offset);

	void onReset();
}
