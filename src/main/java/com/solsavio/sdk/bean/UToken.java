/*
 * Immutable user id and name pair; GrSDK holds one, and grLogout sets it to null.
 */
package com.solsavio.sdk.bean;

public class UToken {

    private int userID;
    private String username;

    public UToken(int userID, String username) {
        this.userID = userID;
        this.username = username;
    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }
}
