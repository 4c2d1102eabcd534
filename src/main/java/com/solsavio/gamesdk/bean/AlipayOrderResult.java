/*
 * Holds the ret, msg and orderid of a server answer, readable through getters only.
 */
package com.solsavio.gamesdk.bean;

public class AlipayOrderResult {

    private int ret;
    private String msg;
    private String orderid;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }
}
