/*
 * Keeps the game's activity, application, listener and user token in a singleton and passes every
 * result to the game through onResult. init stores those, fills PhoneModel, clears the
 * platform-ready flag, routes pay dialog messages to the game and posts the init request. A good
 * reply saves the kefu, H5 and red-packet URLs, sets the flag and reports 1; any failure reports 2
 * with a message.
 */
package com.solsavio.sdk.common;

import android.app.Activity;
import android.app.Application;

import com.solsavio.sdk.bean.PhoneModel;
import com.solsavio.sdk.bean.UToken;
import com.solsavio.sdk.interfaces.GrSDKListener;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.SystemService;
import com.solsavio.sdk.utils.HandlerUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.UiMessageUtils;

import org.json.JSONObject;

/**
 * The SDK's start: the game calls init once with its activity and listener.
 */
public class GrSDK {

    private static GrSDK instance;
    private Activity context;
    private Application application;
    private GrSDKListener listener;
    private UToken uToken;

    // the pay dialogs' message ids reach the game unchanged
    private final UiMessageUtils.UiMessageCallback payMessages = new UiMessageUtils.UiMessageCallback() {
        @Override
        public void handleMessage(int id) {
            onResult(id, "pay");
        }
    };

    public static synchronized GrSDK getInstance() {
        if (instance == null) {
            instance = new GrSDK();
        }
        return instance;
    }

    public void init(Activity activity, GrSDKListener listener) {
        this.context = activity;
        this.application = activity.getApplication();
        this.listener = listener;
        PhoneModel.init(activity);
        // Set false before the request and true only after a good reply, so a failed or pending
        // init leaves it false.
        SPUtil.putBoolValue("GR_COM_PLATFORM_SUCCESS", false);
        UiMessageUtils.getInstance().addListener(payMessages);
        SystemService.getInstance().init(new HttpCallBack() {
            @Override
            public void onResponse(int biz, Object result) {
                try {
                    // The reply is cast to a JSON string; a non-string result fails the cast and,
                    // like bad JSON, lands in the catch as code 2.
                    JSONObject json = new JSONObject((String) result);
                    // optInt gives 0 for a missing ret, so only ret exactly 1 counts as success;
                    // e.g. ret 0 with msg busy reports code 2 with busy.
                    if (json.optInt("ret") != 1) {
                        onResult(2, json.optString("msg"));
                        return;
                    }
                    // getJSONObject throws when data is missing, unlike the opt calls below, which
                    // store an empty string for any missing URL field.
                    JSONObject data = json.getJSONObject("data");
                    SPUtil.putString("solsavio_kfaddress_phonenum", data.optString("kf_phone"));
                    SPUtil.putString("solsavio_kfqqaddress_url", data.optString("kf_qq_url"));
                    SPUtil.putString("solsavio_kfaddress_url", data.optString("kf_url"));
                    SPUtil.putString("solsavio_h5_sdk_url", data.optString("h5_sdk_url"));
                    SPUtil.putString("solsavio_red_packet_url", data.optString("red_packet_url"));
                    SPUtil.putBoolValue("GR_COM_PLATFORM_SUCCESS", true);
                    onResult(1, "init success");
                } catch (Exception e) {
                    onResult(2, e.toString());
                }
            }

            @Override
            public void onFailure(int biz, String msg) {
                onResult(2, msg);
            }
        });
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public UToken getUToken() {
        return uToken;
    }

    public void setUToken(UToken uToken) {
        this.uToken = uToken;
    }

    /**
     * Runs at once on the main thread or is posted there, so the listener always runs on the main
     * thread; with no listener set the result is dropped.
     */
    public void onResult(final int code, final String msg) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(code, msg);
                }
            }
        });
    }
}
