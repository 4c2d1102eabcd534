/*
 * Lists what a red-packet H5 page can call on its bridge object: getters that return their data as
 * strings, and actions such as login, logout, exit, customer service, toasts and pay. On Android
 * only methods annotated with JavascriptInterface on the registered object are callable from
 * script, from API 17 on, so an implementation needs that annotation on each method.
 */
package com.solsavio.gamesdk.impl;

/**
 * The calls a red-packet H5 page makes on its bridge.
 */
public interface NewRedPacketJsInterface {

    String grGetLoginStatus();

    String grGetPlayerInfo();

    void grLogout();

    void grExit();

    String grGetDeviceInfo();

    void grShowExitDialog();

    void grShowWXBindingStepDialog();

    void grShowCJTWDialog();

    void grCopyJumpToWechat(String msg);

    String grGetKeFuInfo();

    void grShowToast(String msg, int duration);

    void grPhoneKf();

    void grQQKf();

    void grOnlineKf();

    String grSDKVersion();

    void grLogin();

    void grReLogin();

    void gr53Online(String qq);

    void grQQOnline(String qq);

    /**
     * All thirteen values, including price, arrive from the page as strings; any number parsing or
     * checking of sign is left to the implementation.
     */
    void pay(String paramStr, String productId, String productName, String productDesc, String price, String currency,
             String roleId, String roleName, String serverId, String serverName, String notifyUrl, String extra,
             String sign);

    /**
     * A data type followed by twenty positional string slots; what each slot holds is decided by
     * the implementation.
     */
    void grSubmitExtendData(String dataType, String data1, String data2, String data3, String data4, String data5,
                            String data6, String data7, String data8, String data9, String data10, String data11,
                            String data12, String data13, String data14, String data15, String data16, String data17,
                            String data18, String data19, String data20);

    /**
     * Role and server values reported by the page, all as strings.
     */
    void playerInfo(String roleId, String roleName, String roleLevel, String serverId);
}
