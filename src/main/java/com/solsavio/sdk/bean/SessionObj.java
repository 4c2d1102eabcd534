/*
 * Immutable pair of user id and name for the current session; grLogout stores one with both empty
 * instead of null.
 */
package com.solsavio.sdk.bean;

public class SessionObj {

    private String uid;
    private String uname;

    public SessionObj(String uid, String uname) {
        this.uid = uid;
        this.uname = uname;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }
}
