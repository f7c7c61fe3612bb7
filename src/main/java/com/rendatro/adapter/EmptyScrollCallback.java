/*
 * Implements every ScrollCallback method as a no-op, for callers that need a callback but ignore
 * its events.
 */
package com.rendatro.adapter;

public class EmptyScrollCallback implements ScrollCallback {
	@Override
	public void onScroll(float offset) {
	}

	@Override
	public void onToggle(boolean up) {
	}

	@Override
	public void onOffset(float offset) {
	}

	@Override
	public void onReset() {
	}
}
