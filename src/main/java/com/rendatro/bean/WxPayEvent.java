/*
 * Carries one int payment result, fixed at construction because no setter exists.
 */
package com.rendatro.bean;

public class WxPayEvent {
	
	private int result;

	public int getResult() {
		return result;
	}
	
	public WxPayEvent(int result) {
		this.result = result;
	}

}
