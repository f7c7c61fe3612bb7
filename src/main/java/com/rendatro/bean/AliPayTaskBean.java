/*
 * Plain holder of the Alipay order parameters: every field is a String with a getter and setter
 * and no checks, so a parameter never set reads back as null.
 */
package com.rendatro.bean;

/**
 * Alipay order parameters from doOrderPayment / doRegisterPay. The app signs the order string itself
 * with rsa_private.
 */
public class AliPayTaskBean {
    private String partner;
    private String seller_id;
    private String out_trade_no;
    private String subject;
    private String body;
    /**
     * The fee stays text, so no number conversion happens here; any format check is left to
     * whoever reads it.
     */
    private String total_fee;
    private String notify_url;
    private String payment_type;
    /**
     * SignUtils.sign reads such a key as Base64 PKCS#8 RSA text and returns null, not an
     * exception, when it cannot use it.
     */
    private String rsa_private;

    /**
     * Getters return the stored references as they are; no value is derived or defaulted.
     */
    public String getBody() {
        return body;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPartner() {
        return partner;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getRsa_private() {
        return rsa_private;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setRsa_private(String rsa_private) {
        this.rsa_private = rsa_private;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
}
