package com.rendatro.bean;

/**
 * code "4" is the training voucher (with its balance), "2" Alipay, "6" WeChat.
 */
public class PayTypeBean {
    private String code;
    private int balance;

    public int getBalance() {
        return balance;
    }

    public String getCode() {
        return code;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
