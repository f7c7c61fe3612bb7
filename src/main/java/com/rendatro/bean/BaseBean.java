/*
 * Carries a result code, a message and three other strings as public fields, with no accessors or
 * checks.
 */
package com.rendatro.bean;

public class BaseBean {
    /**
     * 结果码：0-成功，1-失败
     * 102:单点登录中断通知（会话超时，停止其他操作）
     */
    public int code;
    public String appImgUrl;
    public String systemDate;
    public String response;

    public String msg;
}
