package com.solsavio.sdk;

import android.app.Activity;

import com.solsavio.gamesdk.rpfloatview.GrRPFloatView;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.SessionObj;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.SPUtil;

public class GrAPI {

    public static int GETORDER_STATU;

    private static GrAPI instance;

    public static synchronized GrAPI getInstance() {
        if (instance == null) {
            instance = new GrAPI();
        }
        return instance;
    }

    /** Drops the sign-in, closes the float view and tells the game (5). */
    public void grLogout(Activity activity) {
        GrSDK.getInstance().setUToken(null);
        GrBaseInfo.getInstance().setSessionObj(new SessionObj("", ""));
        SPUtil.putString("SOLSAVIO_LOGIN_RETURN_SESSIONID", "");
        SPUtil.putString("solsavio_account", "");
        GrRPFloatView.getInstance().onDestroyFloatView();
        GrSDK.getInstance().onResult(5, "logout");
    }

    /** Closes the float view and tells the game (6); the game decides to finish. */
    public void grExit(Activity activity) {
        GrRPFloatView.getInstance().onDestroyFloatView();
        GrSDK.getInstance().onResult(6, "exit");
    }
}
