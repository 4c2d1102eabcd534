/*
 * Process-wide holder of the game's role data and two red-packet flags, all plain fields with no
 * locking; SystemService.getRedPaket reads the role from here.
 */
package com.solsavio.sdk.common;

import com.solsavio.sdk.bean.GrUserExtraData;

public class GrConnectSDK {

    private static GrConnectSDK instance;
    /**
     * Null until setExtraData runs, in which case getRedPaket sends no role_id.
     */
    private GrUserExtraData extraData;
    private boolean getRedPaket;
    private boolean rpShow;

    public static synchronized GrConnectSDK getInstance() {
        if (instance == null) {
            instance = new GrConnectSDK();
        }
        return instance;
    }

    public GrUserExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(GrUserExtraData extraData) {
        this.extraData = extraData;
    }

    public void setGetRedPaket(boolean getRedPaket) {
        this.getRedPaket = getRedPaket;
    }

    public boolean isRpShow() {
        return rpShow;
    }

    public void setRpShow(boolean rpShow) {
        this.rpShow = rpShow;
    }
}
