/*
 * Pairs an order's pay fields with the paying user's id, name and state; DatabaseAdapter.create
 * writes uid, user_name and state as columns and takes order id and amount from the nested
 * payParams, so payParams must be set before create.
 */
package com.solsavio.sdk.bean;

public class GrUserPayParams {

    private GrPayParams payParams;
    private String uid;
    private String user_name;
    private int state;

    public GrPayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(GrPayParams payParams) {
        this.payParams = payParams;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
