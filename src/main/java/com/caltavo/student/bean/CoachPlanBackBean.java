package com.caltavo.student.bean;

/**
 * Result of one booking check on a plan cell: code 0 passes, -1 means the student may not book
 * (msg says why), -2 disables the cell with msg, -3 disables it with msg and msg2.
 */
public class CoachPlanBackBean {

	private int code;
	private String msg;
	private String msg2;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsg2() {
		return msg2;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsg2(String msg2) {
		this.msg2 = msg2;
	}
}
