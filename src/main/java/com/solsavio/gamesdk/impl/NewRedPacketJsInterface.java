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

    void gr53Online(String str);

    void grQQOnline(String str);

    void pay(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8,
             String str9, String str10, String str11, String str12, String str13);

    void grSubmitExtendData(String str, String str2, String str3, String str4, String str5, String str6, String str7,
                            String str8, String str9, String str10, String str11, String str12, String str13,
                            String str14, String str15, String str16, String str17, String str18, String str19,
                            String str20, String str21);

    void playerInfo(String str, String str2, String str3, String str4);
}
