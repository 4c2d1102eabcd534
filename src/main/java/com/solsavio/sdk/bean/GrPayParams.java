/*
 * Carries one order's pay fields as plain strings and int flags, set and read through accessors;
 * DatabaseAdapter.create takes the order id and paid amount from it, and toString prints every
 * field on one line.
 */
package com.solsavio.sdk.bean;

public class GrPayParams {

    private String orderID;
    /**
     * Price and paid amount are kept as strings, not numbers; create stores paid_amount in the
     * amount column exactly as given.
     */
    private String price;
    private String paid_amount;
    /**
     * Only discount starts as an empty string; the other string fields stay null until their
     * setter runs.
     */
    private String discount = "";
    private String roleName;
    private String user_id;
    private String user_name;
    /**
     * hideAlipay, hideWx and aliPayWay are plain ints that default to 0 until set.
     */
    private int hideAlipay;
    private int hideWx;
    private int aliPayWay;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getHideAlipay() {
        return hideAlipay;
    }

    public void setHideAlipay(int hideAlipay) {
        this.hideAlipay = hideAlipay;
    }

    public int getHideWx() {
        return hideWx;
    }

    public void setHideWx(int hideWx) {
        this.hideWx = hideWx;
    }

    public int getAliPayWay() {
        return aliPayWay;
    }

    public void setAliPayWay(int aliPayWay) {
        this.aliPayWay = aliPayWay;
    }

    @Override
    public String toString() {
        // Built by concatenation, so a null field shows as the text null; a fresh object prints
        // orderID=null but discount= with nothing after it.
        return "GrPayParams{orderID=" + orderID + ", price=" + price + ", paid_amount=" + paid_amount
                + ", discount=" + discount + ", roleName=" + roleName + ", user_id=" + user_id
                + ", user_name=" + user_name + ", hideAlipay=" + hideAlipay + ", hideWx=" + hideWx
                + ", aliPayWay=" + aliPayWay + "}";
    }
}
